package app.shua.core.ad;

import android.app.Activity;

import app.ads.reward.FullScreenAdListener;
import app.ads.reward.RewardVideoManager;

/**
 * HomeFragment's name for the reward video dispatcher: it hands over to RewardVideoManager.
 */
public class RewardVideoLoader {

    public static RewardVideoLoader instance = new RewardVideoLoader();

    public static RewardVideoLoader getInstance() {
        return instance;
    }

    public void show(Activity activity, String scene, FullScreenAdListener listener) {
        RewardVideoManager.getInstance().showRewardVideo(activity, scene, listener);
    }
}
