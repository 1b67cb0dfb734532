/*
 * Requests native express ads through the SDK's TTAdNative, passes them to a TTNativeAdCallback,
 * and reports requests, loads, errors, shows, clicks and render failures. loadAd resets the size
 * to the defaults and stores the type, slot, count and activity. startLoad creates the TTAdNative
 * only once, and requestNativeAd starts a fresh session and sends the AdSlot request. setupAd
 * wires each returned ad with interaction and dislike listeners, plus a download listener for one
 * interaction type; the ad is then rendered and the list handed to the callback. All state lives
 * in the shared singleton, so the listeners read whatever the latest loadAd stored.
 */
package app.ads.feed;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertReport;

import app.ads.reward.AdSdkInitializer;
import app.ads.reward.AdvertReporter;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息流广告管理器（单例模式）
 * <p>
 * 封装 TTAdNative API，加载信息流广告并处理广告事件上报。
 */
public class TTNativeAdManager {


    /** 默认宽度（dp） */
    public static final float DEFAULT_WIDTH = 270;
    /** 默认高度（dp） */
    public static final float DEFAULT_HEIGHT = 151.6854f;

    /** 单例实例 */
    public static TTNativeAdManager instance;

    /** 广告类型（如 native_common/native_bubble/native_withdraw/native_encourage） */
    public String adType = "native_common";
    /** 广告位 ID */
    public String slotId = "YOUR_TT_SLOT_ID";
    /** 每次请求的广告数量 */
    public int adCount = 1;
    /** 期望广告宽度（dp） */
    public float expressWidth = DEFAULT_WIDTH;
    /** 期望广告高度（dp） */
    public float expressHeight = DEFAULT_HEIGHT;

    public long lastLoadTime = 0;

    /** SDK 提供的 AdNative 实例 */
    public TTAdNative adNative;
    /** 当前广告会话 ID（用于关联展示和点击事件） */
    public String sessionId;
    /** 下载类广告是否已开始下载 */
    public boolean downloadStarted = false;

    /** Activity 弱引用 */
    public WeakReference<Activity> activityRef;
    /**
     * A strong reference kept alongside activityRef; setDislikeListener passes this one to the
     * SDK, while the error path uses the weak one.
     */
    public Activity activity;
    /** 广告回调 */
    public TTNativeAdCallback callback;

    /**
     * 获取单例实例
     */
    public static TTNativeAdManager getInstance() {
        // The unsynchronized null test skips the lock once the instance exists, and the second
        // test inside the lock stops two racing first callers from each creating one.
        if (instance == null) {
            synchronized (TTNativeAdManager.class) {
                if (instance == null) {
                    instance = new TTNativeAdManager();
                }
            }
        }
        return instance;
    }


    /**
     * 加载指定页面的广告
     *
     * @param activity 上下文（建议使用 Activity）
     * @param callback 广告回调
     */
    public void loadAd(Activity activity, String adType,String slotId,int adCount,TTNativeAdCallback callback) {
        this.activity=activity;
        this.adType= adType;
        this.slotId= slotId;
        // The size is reset on every call, so no earlier size carries over; the default height
        // 151.6854 is 270 / 1.78.
        this.expressWidth = DEFAULT_WIDTH;
        this.expressHeight = DEFAULT_HEIGHT;
        this.adCount=adCount;
        startLoad(activity, callback);
    }



    /**
     * 开始加载广告
     *
     */
    private void startLoad(Activity activity, TTNativeAdCallback callback) {
        this.activityRef= new WeakReference<>(activity);
        // Created on the first load and reused afterwards, built from the application context
        // rather than from this activity.
        if (adNative == null) {
            createAdNative();
        }
        this.callback = callback;
        requestNativeAd(slotId, expressWidth);
    }

    /**
     * 构造广告请求参数并发起加载
     *
     * @param codeId 广告位 ID
     * @param width  期望广告宽度（dp）
     */
    private void requestNativeAd(String codeId, float width) {

        // A new session per request means shows and clicks arriving afterwards from earlier ads
        // report under the newest session.
        sessionId = CryptoUtil.generateSessionId();
        // Asks for adCount ads, with the accepted size taken from the width argument and the
        // expressHeight field.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(width, expressHeight)
                .build();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                // Only the UI callback is moved to the main thread, while the activity lives. The
                // error report below runs on the SDK's calling thread.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        if (callback != null) {
                            callback.onError(code, errMsg);
                        }
                    });
                } else if (callback != null) {
                    callback.onError(code, errMsg);
                }
                reportLoadError(String.valueOf(code), errMsg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns early, so the UI gets neither onADLoaded nor
                // onError, and no loaded count is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                for (TTNativeExpressAd ad : ads) {
                    // setupAd runs before render() for each ad, and every ad is rendered before
                    // the list reaches the callback.
                    setupAd(ad);
                    ad.render();
                }
                if (callback != null) {
                    callback.onADLoaded(ads);
                }
                reportLoadedCount(ads.size());
            }
        });
        // The request report is sent once loadNativeExpressAd returns, whatever the outcome.
        reportLoad();
    }

    /**
     * 配置单个广告的交互监听
     * <p>
     * 为每个成功加载的广告设置展示/点击事件监听和 dislike 回调。
     *
     * @param ad 已加载的信息流广告对象
     */
    private void setupAd(TTNativeExpressAd ad) {
        // The ad object's identity hash serves as its key in show and click reports, so ads that
        // share one sessionId are told apart.
        String adKey = String.valueOf(System.identityHashCode(ad));
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdvertReporter.getInstance().reportEvent(sessionId, adKey, AdvertReport.EventType.ImageClick, getPositionCode(), slotId);

            }

            @Override
            public void onAdShow(View view, int type) {
                AdvertReporter.getInstance().reportEvent(sessionId, adKey, AdvertReport.EventType.ImageShow, getPositionCode(), slotId);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Passes the SDK's own code and message, with the code converted to a string.
                reportRenderError(String.valueOf(code), msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // The dislike listener is set on every ad; the early return below only skips the download
        // listener.
        setDislikeListener(ad);

        // 交互类型 4 为下载类广告
        if (ad.getInteractionType() != 4) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // A manager-wide flag: the first active download of any ad sets it, and nothing in
                // this class clears it.
                if (!downloadStarted){
                    downloadStarted = true;
                }

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });

    }
    /**
     * 设置广告的不感兴趣监听（dislike 回调）
     * <p>
     * 用户选择 dislike 选项后通知回调。
     *
     * @param ad 已加载的信息流广告对象
     */
    private void setDislikeListener(TTNativeExpressAd ad) {
            // Uses the stored activity field; any selected option hands the ad to
            // callback.onAdDisliked, while cancel and show do nothing.
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    callback.onAdDisliked(ad);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });

    }


    /**
     * 获取广告上报用的广告位代码
     *
     * @return 根据广告类型映射的广告位代码
     */
    private String getPositionCode() {
        // Maps adType to the position code sent with every report; native_common and any type not
        // listed both get "15".
        return switch (adType) {
            case "native_bubble" -> "16";
            case "native_withdraw" -> "14";
            case "native_encourage" -> "17";
            case "native_common" -> "15";
            default -> "15";

        };
    }

    /**
     * 创建AdNative实例
     */
    private void createAdNative() {
        // Gets the shared manager from AdSdkInitializer and creates the AdNative with the
        // application context from ShuaApplication.
        adNative = AdSdkInitializer.getAdManager().createAdNative(ShuaApplication.getContext());
    }

    private void reportLoad() {
        AdReportDispatcher.getInstance().reportRequest(1, 4, slotId, adCount, getPositionCode());
    }

    private void reportLoadedCount(int loadedCount) {
        // This reports the count actually returned, while reportLoad and reportLoadError send the
        // requested adCount.
        AdReportDispatcher.getInstance().reportLoaded(1, 4, slotId, loadedCount, getPositionCode());
    }

    private void reportLoadError(String errorCode, String errorMessage) {
        // Sends the requested adCount, not the number that came back.
        AdReportDispatcher.getInstance().reportLoadError(1, 4, slotId, adCount, errorCode, errorMessage, getPositionCode());
    }

    private void reportRenderError(String errorCode, String errorMessage) {
        AdReportDispatcher.getInstance().reportRenderError(1, 4, slotId, errorCode, errorMessage, getPositionCode());
    }
}
