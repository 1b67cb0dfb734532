// Stand-in for GSYVideoPlayer's GSYVideoManager (obfuscated name): the one shared player state — which view plays
// (listener), which list row and tag it belongs to — with the static calls the code makes.
package g.s.b;

import android.app.Activity;
import android.content.Context;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class d_2 implements GSYVideoViewBridge {
    private static final d_2 INSTANCE = new d_2();
    private GSYMediaPlayerListener listener;
    private int playPosition = -22;
    private String playTag = "";

    /** instance() */
    public static d_2 m() {
        return INSTANCE;
    }

    /** onResume(): the paused player goes on */
    public static void n() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    /** releaseAllVideos() */
    public static void p() {
        GSYMediaPlayerListener l = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.playPosition = -22;
        INSTANCE.playTag = "";
        if (l != null) l.onCompletion();
    }

    /** isFullState(activity): the players here have no full-screen window */
    public static boolean a(Activity activity) {
        return false;
    }

    /** backFromWindowFull(context): true if a full-screen window was closed; there is none here */
    public static boolean d(Context context) {
        return false;
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public String getPlayTag() {
        return playTag;
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }
}
