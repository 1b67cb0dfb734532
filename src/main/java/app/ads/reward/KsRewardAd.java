/*
 * Loads and immediately shows one reward video through the Kwad SDK from a shared singleton, and
 * reports each stage to the app's ad reporting services. loadAd stores the activity, scene, extra
 * and position id in fields. requestAd then starts an SDK load whose callback keeps the first
 * returned ad and calls showVideo, which attaches the interaction listener and plays the ad. Every
 * call overwrites these fields, so the load and play callbacks read whatever the latest loadAd
 * stored. The rewarded flag is reset per load and set by play end or reward verification;
 * reportVideoEnd uses it to decide whether the close is reported and the listener told.
 */
package app.ads.reward;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.channel.AdIdConfig;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;
import common.net.callback.AdCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 快手激励广告
 */
public class KsRewardAd {

    /**
     * Created lazily by getInstance; the callbacks of every load read their state from this one
     * shared object.
     */
    public static KsRewardAd instance;

    /**
     * Scene and extra are combined by buildConfigKey into the key sent with every report.
     */
    public String scene = "TASK";
    public String positionId = "YOUR_KS_REWARD_POSITION_ID";
    /**
     * requestId and traceId are regenerated on each request and sent with every event report of
     * that ad.
     */
    public String requestId;
    public String extra = "";
    public String traceId;
    /**
     * Callback for the current request, replaced on each requestAd; it may be null, so every use
     * checks it first.
     */
    public FullScreenAdListener listener;

    /**
     * Set on play end or on reward verification; reportVideoEnd returns without reporting while it
     * is false.
     */
    public boolean rewarded = false;

    /**
     * Held weakly so a pending ad does not keep the activity alive; once it is cleared, callbacks
     * call the listener on their own thread instead of the UI thread.
     */
    public WeakReference<Activity> activityRef;
    /**
     * First ad of the last successful load, cleared at the start of each request.
     */
    public KsRewardVideoAd rewardVideoAd;

    /**
     * 单例模式
     */
    public static KsRewardAd getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (null == instance) {
            synchronized (KsRewardAd.class) {
                if (null == instance) {
                    instance = new KsRewardAd();
                }
            }
        }
        return instance;
    }

    /**
     * 广告入口
     *
     * @param activity Activity
     * @param scene    当前广告场景(用于上报)
     * @param extra    额外信息(用于上报)
     * @param position 自定义广告id
     */
    public void loadAd(Activity activity, String scene, String extra, String position, FullScreenAdListener listener) {
        // Settings go into the shared fields before the request because the SDK callbacks read
        // them from there.
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.extra = extra;
        // Reset per load so a reward from an earlier ad cannot make this ad's close report
        // VideoEnd.
        this.rewarded = false;
        this.positionId = position;
        // A null or empty position falls back to the default id.
        if (TextUtils.isEmpty(positionId)) {
            positionId = getDefaultPositionId();
        }
        requestAd(listener);
    }

    /**
     * 广告加载
     */
    private void requestAd(FullScreenAdListener listener) {
        // Dropped first so that if this load fails, an ad from an earlier load is not shown.
        rewardVideoAd = null;
        requestId = CryptoUtil.generateId();
        traceId = CryptoUtil.generateId();
        this.listener = listener;
        // Fallback slot id used when positionId does not parse as a long; the parse failure is
        // ignored.
        long id = 5310001159L;
        try {
            id = Long.parseLong(positionId);
        } catch (Exception ignored) {
        }
        KsScene scene = new KsScene.Builder(id)
                .screenOrientation(1)
                .build();
        // The load runs asynchronously; the request report below is sent right after starting it,
        // before any answer arrives.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Once the activity has been collected the listener is told on the SDK's thread.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (null != listener) {
                            listener.onVideoError();
                        }
                    });
                } else if (null != listener) {
                    listener.onVideoError();
                }
                reportLoadError(code + "", message);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Every request result is reported with state 1, whatever ad count the SDK gives.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> reportResult(1));
                } else {
                    reportResult(1);
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad of the list is used; a null or empty list shows nothing and
                // calls no listener.
                if (list != null && list.size() > 0) {
                    rewardVideoAd = list.get(0);
                    showVideo(null);
                }
            }
        });
        // Sent with the same positionId and config key that the later result, error and event
        // reports of this request use.
        AdReportDispatcher.getInstance().reportRequest(17, 2, positionId, 1, buildConfigKey());
    }

    private void showVideo(KsVideoPlayConfig playConfig) {
        // An ad the SDK no longer reports as enabled is not shown, and the listener is not told.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (null != listener) {
                        listener.onAdClick();
                    }
                    AdvertReporter.getInstance().reportAdEvent(requestId, traceId, AdvertReport.EventType.VideoClick,
                            buildConfigKey(), "17", positionId);
                }

                @Override
                public void onPageDismiss() {
                    // Closing passes the current traceId and listener to reportVideoEnd, which
                    // decides whether the caller gets onAdClose.
                    reportVideoEnd(traceId, listener);
                }

                @Override
                public void onVideoPlayEnd() {
                    // Reaching the end of play counts as rewarded, as onRewardVerify does, so
                    // either event lets the close be reported.
                    rewarded = true;
                    if (null != listener) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (null != listener) {
                                listener.onVideoError();
                            }
                        });
                    } else if (null != listener) {
                        listener.onVideoError();
                    }
                    // Play errors are reported with a fixed code and message, not the SDK's code
                    // and extra values.
                    reportPlayError("10", "video error");
                }

                @Override
                public void onVideoPlayStart() {
                    AdvertReporter.getInstance().reportAdEvent(requestId, traceId, AdvertReport.EventType.VideoStart,
                            buildConfigKey(), "17", positionId);
                }

                @Override
                public void onRewardVerify() {
                    rewarded = true;
                }
            });
            rewardVideoAd.showRewardVideoAd(activityRef.get(), playConfig);
        }
    }


    /**
     * Used by loadAd when it is given an empty or null position.
     */
    private String getDefaultPositionId() {
        return "YOUR_KS_REWARD_POSITION_ID";
    }

    /**
     * Resolved from the current scene and extra on every call, so each report reflects the latest
     * loadAd.
     */
    private String buildConfigKey() {
        return AdIdConfig.resolveAdId(scene, extra);
    }

    private void reportResult(int state) {
        AdReportDispatcher.getInstance().reportResult(17, 2, positionId, state, buildConfigKey());
    }

    private void reportPlayError(String code, String message) {
        AdReportDispatcher.getInstance().reportPlayError(17, 2, positionId, code, message, buildConfigKey());
    }

    private void reportLoadError(String code, String message) {
        AdReportDispatcher.getInstance().reportLoadError(17, 2, positionId, 1, code, message, buildConfigKey());
    }

    /**
     * 要放在广告关闭时
     */
    private void reportVideoEnd(String traceId, FullScreenAdListener listener) {
        // VideoEnd is reported only when rewarded. onAdClose fires when that report answers with
        // status true, or when it fails; a refusal (status false) ends it silently.
        if (!rewarded) return;
        AdvertReporter.getInstance().reportAdEventForResult(requestId, traceId, AdvertReport.EventType.VideoEnd, buildConfigKey(), "17", positionId,
                new AdCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        // A null body is treated like status false, so the listener is not told.
                        if (null != data && data.isStatus()) {
                            // Posted to the UI thread while the activity lives; otherwise the
                            // listener is called on the thread that delivered the answer.
                            Activity activity = activityRef.get();
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    if (null != listener) {
                                        listener.onAdClose();
                                    }
                                });
                            } else if (null != listener) {
                                listener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The video was watched; a report that failed still ends the ad for
                        // the caller. Answers come on the main thread.
                        if (null != listener) {
                            listener.onAdClose();
                        }
                    }
                });
    }
}
