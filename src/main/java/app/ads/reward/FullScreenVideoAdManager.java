package app.ads.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;

import app.channel.AdIdConfig;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;
import app.event.ToastUtil;
import app.mine.ui.Logger;
import common.net.callback.AdCallback;

import java.lang.ref.WeakReference;

/**
 * Full-screen video ad manager.
 *
 * <p>Singleton that orchestrates ad loading, showing, and reporting
 * for full-screen video ads. Uses the ByteDance open ad SDK for ad delivery.
 *
 * @see AdvertReporter for ad event reporting
 */
public class FullScreenVideoAdManager {

    public static FullScreenVideoAdManager instance;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTAdNative adNative;

    public WeakReference<Activity> activityRef;

    public String scene = "TASK";
    public String codeId = "YOUR_FULL_SCREEN_CODE_ID";
    public String requestId;
    public String extraData = "";

    /**
     * Set when an app download starts from this ad and cleared when the download goes idle. Loads
     * do not reset it.
     */
    public boolean isDownloading = false;
    /**
     * Set only when the video plays to completion, and reset by each load. reportVideoEnd does
     * nothing until it is true.
     */
    public boolean videoCompleted = false;

    public static final int DEFAULT_AD_COUNT = 100;

    /**
     * Creates the shared instance on first use. The second null check under the lock keeps racing
     * threads from each creating one.
     */
    public static FullScreenVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoAdManager.class) {
                if (instance == null) {
                    instance = new FullScreenVideoAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Load a full-screen video ad.
     *
     * @param activity activity instance for rendering
     * @param scene    ad scene code
     * @param extra    optional extra data
     * @param callback render/complete callback
     */
    public void loadAd(Activity activity, String scene, String extra, final FullScreenAdListener callback) {
        // Held weakly so the manager does not keep a finished activity alive. The callbacks read
        // it later, when the ad loads, fails or closes.
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.extraData = extra;
        this.videoCompleted = false;
        // Every loadAd call resets codeId to the default, replacing one set by loadAdWithCodeId.
        this.codeId = getDefaultCodeId();
        requestAd(activity, callback);
    }

    /**
     * Load a full-screen video ad with explicit code ID.
     *
     * @param activity activity instance for rendering
     * @param scene    ad scene code
     * @param extra    optional extra data
     * @param codeId   ad unit code ID
     * @param callback render/complete callback
     */
    public void loadAdWithCodeId(Activity activity, String scene, String extra, String codeId, final FullScreenAdListener callback) {
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.extraData = extra;
        this.videoCompleted = false;
        this.codeId = codeId;
        requestAd(activity, callback);
    }

    private String getDefaultCodeId() {
        return "YOUR_FULL_SCREEN_CODE_ID";
    }

    private void requestAd(Activity activity, final FullScreenAdListener callback) {
        // The native loader is created once and reused by later loads.
        if (adNative == null) {
            initAdNative(activity);
        }
        loadFullScreenVideo(buildSceneInfo(), DEFAULT_AD_COUNT, callback);
    }

    /** Initialize the ad native instance. */
    private void initAdNative(Activity activity) {
        TTAdManager adManager = AdSdkInitializer.getAdManager();
        // The permission request needs the activity, while the loader itself is bound to the
        // application context.
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(activity);
        adNative = adManager.createAdNative(ShuaApplication.getContext());
    }

    /**
     * Core: load ad from the ad SDK.
     */
    private void loadFullScreenVideo(final String scene, int count, final FullScreenAdListener callback) {
        // A null or empty codeId from loadAdWithCodeId falls back to the default unit.
        if (TextUtils.isEmpty(codeId)) {
            codeId = "YOUR_FULL_SCREEN_CODE_ID";
        }
        // A fresh request id is made per load. Listeners read requestId and codeId from the
        // manager when each event fires, so a newer load changes the ids reported for an older ad.
        requestId = CryptoUtil.generateRequestId();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener(this, callback));
        // Counted once per load attempt, before the SDK answers, whether or not an ad arrives.
        reportRequest();
    }

    // ==================== Ad Event Reporting ====================

    private void reportRequest() {
        AdReportDispatcher.getInstance().reportRequest(
            1, 5,
            codeId, 1, buildExtraInfo());
    }

    private void reportRenderError(String errorCode, String errorMessage) {
        AdReportDispatcher.getInstance().reportRenderError(
            1, 5,
            codeId, errorCode, errorMessage, buildExtraInfo());
    }

    private void reportStatus(int status) {
        AdReportDispatcher.getInstance().reportStatus(
            1, 5,
            codeId, status, buildExtraInfo());
    }

    private void reportLoadError(String errorCode, String errorMessage) {
        AdReportDispatcher.getInstance().reportLoadError(
            1, 5,
            codeId, 1, errorCode, errorMessage, buildExtraInfo());
    }

    private void reportVideoEnd(String traceId, final FullScreenAdListener callback) {
        // Closing before the video completes reports nothing and never calls callback.onAdClose.
        if (!videoCompleted) {
            return;
        }
        AdvertReporter.getInstance().reportEvent(requestId, traceId, AdvertReport.EventType.VideoEnd, buildExtraInfo(), "1", codeId, new AdCallback<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                // onAdClose reaches the caller once the server accepts the video-end report, or
                // when the report fails (below). A refusal leaves the caller without one.
                if (data != null && data.isStatus()) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            if (callback != null) {
                                callback.onAdClose();
                            }
                        });
                    } else if (callback != null) {
                        callback.onAdClose();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The video was watched; a report that failed still ends the ad for the
                // caller. Answers come on the main thread.
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
    }

    // ==================== Scene Info ====================

    private String buildExtraInfo() {
        return AdIdConfig.resolveAdId(scene, extraData);
    }

    private String buildSceneInfo() {
        return AdIdConfig.getTaskTitle(scene);
    }

    // ==================== Inner Listeners ====================

    /**
     * Full-screen video load callback.
     * Attaches the interaction and download listeners and shows the loaded ad.
     */
    private static class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {
        private final FullScreenVideoAdManager owner;
        private final FullScreenAdListener callback;

        private FullScreenVideoLoadListener(FullScreenVideoAdManager owner, FullScreenAdListener callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // The caller's error callback runs on the UI thread (on the SDK's thread once the
            // activity has been collected), and the code and message are then reported as a load
            // error.
            Activity activity = owner.activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onVideoError();
                    }
                });
            } else if (callback != null) {
                callback.onVideoError();
            }
            owner.reportLoadError(code + "", message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Logger.logMessage("onRewardVideoAdLoad");
            owner.fullScreenVideoAd = ad;
            // Identity hash of this ad object, used to tie its start, click and end reports
            // together.
            String traceId = System.identityHashCode(ad) + "";
            // Both listeners are attached before the show is posted to the UI thread; a collected
            // activity gets no show.
            owner.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, traceId));
            owner.fullScreenVideoAd.setDownloadListener(new DownloadStatusListener(this));
            Activity activity = owner.activityRef.get();
            if (activity != null) activity.runOnUiThread(() -> owner.showVideo());
        }

        @Override
        public void onFullScreenVideoCached() {}

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
    }

    /**
     * Full-screen interaction listener.
     * Tracks show, click, close, skip, and completion events.
     */
    private static class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private final FullScreenVideoLoadListener owner;
        private final String traceId;

        private FullScreenInteractionListener(FullScreenVideoLoadListener owner, String traceId) {
            this.owner = owner;
            this.traceId = traceId;
        }

        @Override
        public void onAdVideoBarClick() {
            if (owner.callback != null) {
                owner.callback.onAdClick();
            }
            AdvertReporter.getInstance().reportEvent(owner.owner.requestId, traceId, AdvertReport.EventType.VideoClick, owner.owner.buildExtraInfo(), owner.owner.codeId);
        }

        @Override
        public void onAdClose() {
            owner.owner.reportVideoEnd(traceId, owner.callback);
        }

        @Override
        public void onAdShow() {
            AdvertReporter.getInstance().reportEvent(owner.owner.requestId, traceId, AdvertReport.EventType.VideoStart, owner.owner.buildExtraInfo(), owner.owner.codeId);
        }

        @Override
        public void onSkippedVideo() {
            // Skipping only shows a toast. videoCompleted stays false, so the later close reports
            // nothing.
            ToastUtil.showToast(owner.owner.activityRef.get(), "观看完整视频才能获得奖励哦");
        }

        @Override
        public void onVideoComplete() {
            // Must be set before the close event arrives, or reportVideoEnd returns early.
            owner.owner.videoCompleted = true;
            if (owner.callback != null) {
                owner.callback.onVideoComplete();
            }
        }
    }

    /**
     * App download state listener.
     */
    private static class DownloadStatusListener implements TTAppDownloadListener {
        private final FullScreenVideoLoadListener loadListener;

        private DownloadStatusListener(FullScreenVideoLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!loadListener.owner.isDownloading) {
                loadListener.owner.isDownloading = true;
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onIdle() {
            loadListener.owner.isDownloading = false;
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    }

    // ==================== Internal Helpers ====================

    private void showVideo() {
        // The reference is cleared after showing, so a loaded ad is shown at most once. The status
        // report is sent even when there was nothing to show.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activityRef.get());
            fullScreenVideoAd = null;
        }
        reportStatus(1);
    }
}
