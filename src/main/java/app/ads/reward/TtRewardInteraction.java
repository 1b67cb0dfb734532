/*
 * Turns the SDK's play events for one loaded ad into listener calls and reports, reading request
 * state through the loader's TtRewardAd. Show and bar-click events are reported with the traceId
 * the loader gave. A verified reward sets rewarded, and closing hands off to reportVideoEnd, which
 * checks that flag.
 */
package app.ads.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fendaria.qianyou.bean.AdvertReport;

public class TtRewardInteraction implements TTRewardVideoAd.RewardAdInteractionListener {


    public final TtRewardLoader loader;
    /**
     * Identity hash of the loaded ad, set by the loader; it ties together every event report of
     * this ad.
     */
    public final String traceId;


    public TtRewardInteraction(TtRewardLoader loader, String traceId) {
        this.loader = loader;
        this.traceId = traceId;
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClose() {
        // Runs on every close; reportVideoEnd decides whether the caller hears onAdClose.
        this.loader.rewardAd.reportVideoEnd(traceId, this.loader.listener);
    }

    /**
     * 广告展示上报
     */
    @Override
    public void onAdShow() {
        AdvertReporter.getInstance().reportEvent(loader.rewardAd.requestId, traceId, AdvertReport.EventType.VideoStart,
                this.loader.rewardAd.buildConfigKey(), loader.rewardAd.codeId);
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdVideoBarClick() {
        if (null != loader.listener) {
            loader.listener.onAdClick();
        }
        AdvertReporter.getInstance().reportEvent(loader.rewardAd.requestId, traceId, AdvertReport.EventType.VideoClick,
                loader.rewardAd.buildConfigKey(), loader.rewardAd.codeId);
    }

    /**
     * 广告回调
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // A failed verification leaves the flag unchanged, and video completion alone does not set
        // it.
        if (rewardVerify) {
            this.loader.rewardAd.rewarded = true;
        }
    }

    /**
     * 视频播放完成
     */
    @Override
    public void onVideoComplete() {
        if (null != loader.listener) {
            loader.listener.onVideoComplete();
        }
    }

    /**
     * Skipping does nothing here, so without a verified reward the later close reports nothing.
     */
    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoError() {
        // The listener is told on the UI thread (on the calling thread once the activity is gone),
        // while the play error report is sent from the calling thread.
        Activity activity = loader.rewardAd.activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (null != loader.listener) {
                    loader.listener.onVideoError();
                }
            });
        } else if (null != loader.listener) {
            loader.listener.onVideoError();
        }
        // Reported with a fixed code and message, not an SDK error code.
        this.loader.rewardAd.reportPlayError("10", "video error");
    }


}
