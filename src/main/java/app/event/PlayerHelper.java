package app.event;

import com.fendaria.qianyou.widget.SampleCoverVideo;

import java.lang.ref.WeakReference;

/** Keeps the list player whose video the detail screen continues (weakly, so a closed list can go). */
public class PlayerHelper {
    private static WeakReference<SampleCoverVideo> player = new WeakReference<>(null);

    public static void savePlayer(SampleCoverVideo video) {
        player = new WeakReference<>(video);
    }

    public static SampleCoverVideo getPlayer() {
        return player.get();
    }
}
