package app.ads.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Load callback for one request. It carries that request's listener on to the interaction and
 * download listeners it attaches.
 */
public class TtRewardLoader implements TTAdNative.RewardVideoAdListener {

    public final TtRewardAd rewardAd;
    public final FullScreenAdListener listener;

    public TtRewardLoader(TtRewardAd rewardAd, FullScreenAdListener listener) {
        this.rewardAd = rewardAd;
        this.listener = listener;
    }

    /**
     * 广告请求失败
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // Once the activity has been collected the listener is told on the SDK's thread.
        Activity activity = rewardAd.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (null != listener) {
                    listener.onVideoError();
                }
            });
        } else if (null != listener) {
            listener.onVideoError();
        }
        rewardAd.reportLoadError("" + errorCode, errorMsg);
    }

    /**
     * 广告成功加载
     */
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardAd.rewardVideoAd = ad;
        // The trace id is the loaded ad's identity hash, so all events reported for this ad share
        // it.
        String traceId = System.identityHashCode(ad) + "";
        rewardAd.rewardVideoAd.setRewardAdInteractionListener(new TtRewardInteraction(this, traceId));
        rewardAd.rewardVideoAd.setDownloadListener(new TtDownloadListener(this));
        // The ad is shown as soon as it loads, on the UI thread, unless the activity is gone.
        Activity activity = rewardAd.activityRef.get();
        if (activity != null) activity.runOnUiThread(() -> rewardAd.showVideo());
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }

    @Override
    public void onRewardVideoCached() {

    }
}
