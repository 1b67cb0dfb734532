/*
 * Loads native express ads through the SDK's NativeExpressAD, passes the results to a
 * GdtNativeAdCallback, and sends request, load, error, click and render reports. loadAd stores the
 * type, slot, size and count. startLoad then records the activity and callback, creates fresh
 * session and ad IDs, and builds the loader with this object as its listener, so every listener
 * method reads that shared state. A loaded batch is rendered view by view, handed to the callback,
 * and then counted in a report. Later render successes and clicks report show and click events
 * tagged with the same sessionId and adId.
 */
package app.ads.feed;

import android.app.Activity;

import com.fendaria.qianyou.bean.AdvertReport;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.ads.reward.AdvertReporter;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;
import app.event.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 广点通信息流广告管理器
 * 封装 GDT SDK API,加载信息流广告并处理广告事件上报
 */
public class GdtNativeAdManager implements NativeExpressAD.NativeExpressADListener {
    public static final String TAG = "NativeAdvertManager";

    public static final int DEFAULT_WIDTH = 270;
    public static final int DEFAULT_HEIGHT = 151;

    /**
     * All loads share this one object, so the listener methods always report the values stored by
     * the most recent loadAd call.
     */
    public static GdtNativeAdManager instance;


    public String adType = "native_common";

    public String slotId = "YOUR_GDT_SLOT_ID";
    public int adCount = 1;

    public WeakReference<Activity> activityRef;
    public GdtNativeAdCallback callback;

    public NativeExpressAD nativeExpressAD;

    /**
     * 广告宽度（dp）
     */
    public int adWidth = DEFAULT_WIDTH;


    /**
     * 广告高度（dp）
     */
    public int adHeight = DEFAULT_HEIGHT;

    public String sessionId;//当前广告会话 ID（用于关联展示和点击事件）

    /**
     * Regenerated by each startLoad together with sessionId, and sent with every show and click
     * report, so all views of one batch share the same adId.
     */
    public String adId;

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two racing first callers from each creating one.
     */
    public static GdtNativeAdManager getInstance() {
        if (instance == null) {
            synchronized (GdtNativeAdManager.class) {
                if (instance == null) {
                    instance = new GdtNativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 广告尺寸
     */
    private ADSize getAdSize() {
        return new ADSize(adWidth, adHeight);
    }

    /**
     * Maps adType to the position code sent with every report; native_common and any type not
     * listed both get "15".
     */
    private String getPositionCode() {
        return switch (adType) {
            case "native_bubble" -> "16";
            case "native_withdraw" -> "14";
            case "native_encourage" -> "17";
            case "native_common" -> "15";
            default -> "15";

        };
    }

    /**
     * Sends the requested adCount, so it can differ from the count later sent by
     * reportLoadedCount.
     */
    private void reportLoad() {
        AdReportDispatcher.getInstance().reportRequest(2, 4, slotId, adCount, getPositionCode());
    }

    private void reportLoadedCount(int loadedCount) {
        AdReportDispatcher.getInstance().reportLoaded(2, 4, slotId, loadedCount, getPositionCode());
    }

    private void reportLoadError(String errorCode, String errorMessage) {
        AdReportDispatcher.getInstance().reportLoadError(2, 4, slotId, adCount, errorCode, errorMessage, getPositionCode());
    }

    private void reportRenderError(String errorCode, String errorMessage) {
        AdReportDispatcher.getInstance().reportRenderError(2, 4, slotId, errorCode, errorMessage, getPositionCode());
    }

    // NativeExpressAD.NativeExpressADListener 回调实现


    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Uses the IDs from the latest startLoad, so clicks on any view of a batch report under
        // one adId.
        AdvertReporter.getInstance().reportEvent(sessionId, adId, AdvertReport.EventType.ImageClick, getPositionCode(),"2", slotId);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null or empty list returns before rendering, the callback and the loaded report, so
        // the UI receives neither onADLoaded nor onNoAD in that case.
        if (adList == null || adList.size() < 1) {
            return;
        }

        for (NativeExpressADView adView : adList) {
            // 视频类广告设置媒体监听
            if (adView.getBoundData().getAdPatternType() == 2) {
                adView.setMediaListener(mediaListener);
            }
            // Every view is rendered before the list reaches the callback; the show event is
            // reported later, from onRenderSuccess.
            adView.render();
        }

        if (callback != null) {
            callback.onADLoaded(adList);
        }
        // Sends the number actually returned, e.g. a request for 3 that yields 2 views reports 2.
        reportLoadedCount(adList.size());
    }

    @Override
    public void onNoAD(AdError error) {
        // The callback is posted to the UI thread, or called here once the activity has been
        // collected. The error report below runs on the listener's thread.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onNoAD(error);
                }
            });
        } else if (callback != null) {
            callback.onNoAD(error);
        }

        // A null error still reaches the callback above but skips the report; the integer code
        // becomes a string by concatenation.
        if (error != null) {
            reportLoadError(error.getErrorCode() + "", error.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // The view is not used, and every render failure reports the fixed code "10" with a fixed
        // message.
        reportRenderError("10", "render fail");
    }




    /**
     * No report is sent here; the show event comes from onRenderSuccess instead.
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AdvertReporter.getInstance().reportEvent(sessionId, adId, AdvertReport.EventType.ImageShow, getPositionCode(),"2", slotId);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }


    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Attached only to views whose bound data has pattern type 2; every method here is empty, so
     * video progress is neither reported nor forwarded.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    };

    /**
     * The width replaces the 270 by 151 defaults with the screen width, and the height is derived
     * at a 1.78 ratio; e.g. a width of 1080 gives 1080 / 1.78 = 606.74, cut to 606 by the int
     * cast.
     */
    public void loadAd(Activity activity, String adType, String slotId, int adCount, GdtNativeAdCallback callback) {
        this.adType = adType;
        this.slotId = slotId;
        this.adWidth = ScreenUtils.getScreenWidth(activity);
        this.adHeight = (int) (this.adWidth / 1.78);
        this.adCount = adCount;
        startLoad(activity, callback);
    }

    private void startLoad(Activity activity, GdtNativeAdCallback callback) {
        // onNoAD checks this weak reference to decide between posting to the UI thread and calling
        // the callback directly.
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.sessionId = CryptoUtil.generateSessionId();
        this.adId = CryptoUtil.generateId();


        // A new loader is built on each call, sized by getAdSize from adWidth and adHeight.
        this.nativeExpressAD = new NativeExpressAD(this.activityRef.get(), getAdSize(), slotId, this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1) // 设置什么网络环境下可以自动播放视频
                .setAutoPlayMuted(true) // 设置自动播放时是否静音
                .build());
        // 视频播放策略
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(adCount);
        // The request report goes out once loadAD returns, whatever the outcome.
        reportLoad();
    }
}
