package app.ads.reward;

import android.app.Activity;

import com.dhcw.sdk.BDAdvanceBaseAppNative;

/**
 * Reward video asked for by a BianXianMao ad page: the page first asks to load (loadAd), then to
 * show (showAd); the video plays through RewardVideoManager, whose server-confirmed video end is
 * the reward.
 */
public class RewardVideoLoader {

    public static RewardVideoLoader instance;
    /** The ad page whose video was asked for and not yet shown. */
    public BDAdvanceBaseAppNative pending;

    public static RewardVideoLoader getInstance() {
        if (instance == null) {
            synchronized (RewardVideoLoader.class) {
                if (instance == null) {
                    instance = new RewardVideoLoader();
                }
            }
        }
        return instance;
    }

    public void loadAd(Activity activity, BDAdvanceBaseAppNative appNative) {
        pending = appNative;
    }

    public void showAd(Activity activity) {
        if (pending == null) return;
        pending = null;
        RewardVideoManager.getInstance().showRewardVideo(activity, "TASK", null);
    }
}
