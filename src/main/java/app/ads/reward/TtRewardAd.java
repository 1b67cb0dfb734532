/*
 * Loads and shows a reward video through the openadsdk SDK from a shared singleton, reporting each
 * stage. loadAd stores the activity, scene, extra and code id in fields. requestAd creates the
 * native loader once, and loadRewardVideo starts the load with a TtRewardLoader, which stores the
 * loaded ad and calls showVideo on the UI thread. TtRewardInteraction sets rewarded and calls
 * reportVideoEnd on close; that method reports VideoEnd and tells the listener only for a rewarded
 * ad. Every request shares these fields, so each loadAd overwrites the state that later callbacks
 * read.
 */
package app.ads.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertReport;
import com.fendaria.qianyou.bean.BaseData;

import app.channel.AdIdConfig;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;
import app.net.PrefsStore;
import common.net.callback.AdCallback;

import java.lang.ref.WeakReference;

/**
 * 穿山甲激励广告
 */
public class TtRewardAd {

    /**
     * Passed as the limit on every request by requestAd.
     */
    public static final int DEFAULT_LIMIT = 100;

    /**
     * Created lazily by getInstance and shared by the loader, interaction and download listener
     * classes.
     */
    public static TtRewardAd instance;

    public String scene = "TASK";
    public String codeId = "YOUR_TT_REWARD_CODE_ID";
    public String requestId;
    public String extra = "";
    /**
     * Reset per load and set by TtRewardInteraction on a verified reward; reportVideoEnd does
     * nothing while it is false.
     */
    public boolean rewarded = false;
    /**
     * Written by TtDownloadListener: true while the ad's app download is active, false once idle.
     */
    public boolean isDownloading = false;

    /**
     * Held weakly; once it is cleared, loader and interaction callbacks call the listener on their
     * own thread.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Created on the first request and reused by every later one.
     */
    public TTAdNative adNative;
    /**
     * Set by TtRewardLoader on load; showVideo clears it after showing, so one loaded ad plays at
     * most once.
     */
    public TTRewardVideoAd rewardVideoAd;

    /**
     * 单例模式
     */
    public static TtRewardAd getInstance() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // creating an instance.
        if (null == instance) {
            synchronized (TtRewardAd.class) {
                if (null == instance) {
                    instance = new TtRewardAd();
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
     */
    public void loadAd(Activity activity, String scene, String extra, FullScreenAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.extra = extra;
        this.rewarded = false;
        // Code id is looked up from the scene, unlike the overload that takes it from the caller.
        this.codeId = loadCodeId();
        requestAd(activity, listener);
    }

    /**
     * 广告入口
     *
     * @param activity Activity
     * @param scene    当前广告场景(用于上报)
     * @param extra    额外信息(用于上报)
     * @param codeId   自定义广告id
     */
    public void loadAd(Activity activity, String scene, String extra, String codeId, FullScreenAdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.extra = extra;
        this.rewarded = false;
        // Taken as given, with no fallback for a null or empty id.
        this.codeId = codeId;
        requestAd(activity, listener);
    }

    /**
     * 广告加载
     */
    private void requestAd(Activity activity, FullScreenAdListener listener) {
        // The first request builds the native loader and passes the activity for the permission
        // request.
        if (adNative == null) {
            initAdNative(activity);
        }
        loadRewardVideo(codeId, loadTaskTitle(), DEFAULT_LIMIT, listener);
    }

    /**
     * 初始化广告中心
     */
    private void initAdNative(Activity activity) {
        TTAdManager ttAdManager = AdSdkInitializer.getAdManager();
        AdSdkInitializer.getAdManager().requestPermissionIfNecessary(activity);
        // Built from the application context, so the native object does not hold the activity.
        adNative = ttAdManager.createAdNative(ShuaApplication.getContext());
    }

    /**
     * 广告请求
     */
    private void loadRewardVideo(String codeId, String taskTitle, int limit, FullScreenAdListener listener) {
        // New requestId per load; the traceId comes later, from the loaded ad's identity hash in
        // TtRewardLoader.
        requestId = CryptoUtil.generateId();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID(PrefsStore.getInstance().getUserId())
                .setMediaExtra("media_extra")
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .build();
        // Asynchronous; the loader keeps this object and the listener, so its callbacks reach this
        // request's state.
        adNative.loadRewardVideoAd(adSlot, new TtRewardLoader(this, listener));
        AdReportDispatcher.getInstance().reportRequest(1, 2, codeId, 1, buildConfigKey());
    }

    /**
     * Called by TtRewardLoader on the UI thread after a load; it reports result state 1 even when
     * no ad is held.
     */
    void showVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activityRef.get());
            // Cleared after showing so a second call cannot show the same ad again.
            rewardVideoAd = null;
        }
        reportResult(1);
    }


    private String loadTaskTitle() {
        return AdIdConfig.getTaskTitle(scene);
    }

    private String loadCodeId() {
        return AdIdConfig.getAdId(scene);
    }

    /**
     * Package-private so the loader and interaction classes attach the same key to their reports.
     */
    String buildConfigKey() {
        return AdIdConfig.resolveAdId(scene, extra);
    }

    private void reportResult(int state) {
        AdReportDispatcher.getInstance().reportResult(1, 2, codeId, state, buildConfigKey());
    }

    void reportPlayError(String code, String message) {
        AdReportDispatcher.getInstance().reportPlayError(1, 2, codeId, code, message, buildConfigKey());
    }

    void reportLoadError(String code, String message) {
        AdReportDispatcher.getInstance().reportLoadError(1, 2, codeId, 1, code, message, buildConfigKey());
    }

    /**
     * 要放在广告关闭时
     */
    void reportVideoEnd(String traceId, FullScreenAdListener listener) {
        // VideoEnd is reported only after a verified reward. listener.onAdClose fires when that
        // report answers with status true or fails, so an unrewarded close or a
        // refused report (status false) never reaches the listener.
        if (!rewarded) return;
        // Sent with this request's requestId and the traceId from the loaded ad; the answer
        // decides whether the listener is told.
        AdvertReporter.getInstance().reportEventForResult(requestId, traceId, AdvertReport.EventType.VideoEnd, buildConfigKey(), codeId,
                new AdCallback<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        // Null data is treated like status false, so the listener gets no
                        // onAdClose.
                        if (null != data && data.isStatus()) {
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
