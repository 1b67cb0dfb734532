/*
 * Wraps the Tencent NativeExpressAD SDK to load, render and report one native express ad at a
 * time, and serves as the SDK's listener itself. Its state lives in the shared singleton. Each
 * request overwrites placementType, posId, the size, the callback, the activity reference, traceId
 * and adObjectId, so SDK callbacks always act on the latest request's values. The load methods set
 * the placement, position id and size; requestAd then builds the NativeExpressAD, starts loading
 * and reports the request. Results come back through onADLoaded, which renders the view, and
 * onRenderSuccess, which hands it to the callback. onNoAD, onRenderFail and video errors report
 * onError.
 */
package app.ads.reward;

import android.app.Activity;

import com.fendaria.qianyou.bean.AdvertReport;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import app.core.AdReportDispatcher;
import app.event.CryptoUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 腾讯优量原生广告管理类
 * 
 * 上报用标识字段：
 * - traceId: 每次加载请求生成
 * - adObjectId: 每个广告实体的标识
 * - posId: 广告位ID
 */
public class TencentNativeAdManager implements NativeExpressAD.NativeExpressADListener {

    public static final String TAG = "NativeAdvertManager";
    /**
     * Default width; with it, loadAdWithWidth produces a height equal to DEFAULT_HEIGHT.
     */
    public static final int DEFAULT_WIDTH = 270;
    public static final int DEFAULT_HEIGHT = 151;

    public String traceId;           // 每次加载请求的标识
    /**
     * Set from the identity hash of each new NativeExpressAD and sent with show and click reports.
     */
    public String adObjectId;        // 每个广告实体的标识
    public String placementType = "native_common";
    public String posId = "YOUR_GDT_NATIVE_POS_ID";  // 广告位ID
    public int adWidth = DEFAULT_WIDTH;
    public int adHeight = DEFAULT_HEIGHT;
    
    public NativeExpressAD nativeAd;
    public static TencentNativeAdManager instance;
    /**
     * Holds only the latest request's listener; every SDK callback delivered to this object, even
     * one from an earlier NativeExpressAD, goes to it.
     */
    public AdRenderListener callback;
    public WeakReference<Activity> activityRef;

    public static TencentNativeAdManager getInstance() {
        if (instance == null) {
            synchronized (TencentNativeAdManager.class) {
                if (instance == null) {
                    instance = new TencentNativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按广告类型加载原生广告 - 使用默认广告位
     */
    public void loadAdWithPlacement(Activity activity, String placementType, int width, AdRenderListener callback) {
        this.placementType = placementType;
        // getPosId returns one fixed id whatever placementType is, so on this path only the type
        // code in the reports differs between placements.
        this.posId = getPosId();
        loadAdWithWidth(activity, width, callback);
    }

    /**
     * 按广告类型加载原生广告（指定posId版本）
     */
    public void loadAdWithPosId(Activity activity, String placementType, String posId, int width, AdRenderListener callback) {
        this.placementType = placementType;
        this.posId = posId;
        loadAdWithWidth(activity, width, callback);
    }

    /**
     * 加载原生广告（宽高分别为-1/-2）
     * 宽度-1=铺满，高度-2=自适应
     */
    public void loadAdWithPosIdAndSize(Activity activity, String placementType, String posId, AdRenderListener callback) {
        this.placementType = placementType;
        this.posId = posId;
        this.adWidth = -1;  // ADSize.FULL_WIDTH = match_parent
        this.adHeight = -2; // ADSize.AUTO_HEIGHT = wrap_content
        requestAd(activity, callback);
    }

    /**
     * 按广告类型加载原生广告（带尺寸参数版本）
     */
    private void loadAdWithWidth(Activity activity, int width, AdRenderListener callback) {
        this.adWidth = width;
        // The int cast truncates: width 270 gives 270 / 1.78 = 151.68, stored as 151.
        this.adHeight = (int) (width / 1.78); // 保持比例
        requestAd(activity, callback);
    }

    /**
     * 请求广告 - 统一入口
     * 生成traceId和adObjectId，上报广告请求事件
     */
    private void requestAd(Activity activity, AdRenderListener callback) {
        // Kept weak so pending SDK callbacks do not hold the activity. When get() returns null,
        // the error callbacks call the callback directly instead of posting. traceId is then
        // regenerated for this request, and the NativeExpressAD is built with this object as its
        // listener.
        this.activityRef = new WeakReference<>(activity);

        // 生成traceId（每次加载请求）
        this.traceId = CryptoUtil.createTraceId();
        // 保存callback回调
        this.callback = callback;

        // 创建广告并设置视频选项
        nativeAd = new NativeExpressAD(activityRef.get(), buildAdSize(), posId, this);
        
        // 设置视频选项
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build();
        nativeAd.setVideoOption(videoOption);
        // After the options are set, the identity hash of this NativeExpressAD becomes adObjectId.
        // Exactly one ad is then requested, which is why onADLoaded reads only index 0.
        nativeAd.setVideoPlayPolicy(1);

        // 生成adObjectId（每个广告实体）
        this.adObjectId = String.valueOf(System.identityHashCode(nativeAd));

        // 加载一条广告
        nativeAd.loadAD(1);
        
        // 上报广告请求事件
        reportRequest();
    }

    /**
     * 构建广告尺寸
     */
    private ADSize buildAdSize() {
        return new ADSize(adWidth, adHeight);
    }

    /**
     * 获取广告类型编码
     */
    private String getAdTypeCode() {
        // A switch on a String throws NullPointerException for a null placementType; any type not
        // listed gets the same code as native_common.
        return switch (placementType) {
            case "native_common" -> "15";
            case "native_bubble" -> "16";
            case "native_encourage" -> "17";
            case "native_withdraw" -> "14";
            default -> "15";
        };
    }

    /**
     * 上报广告请求事件
     */
    private void reportRequest() {
        // Sent right after loadAD(1), so the request is reported even when the SDK later calls
        // onNoAD.
        AdReportDispatcher.getInstance().reportAdRequest(2, 4, posId, 1, getAdTypeCode());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Only the first view is used; an empty list would throw IndexOutOfBoundsException here.
        NativeExpressADView adView = adList.get(0);
        // The load-success report is sent as soon as the list arrives, before rendering finishes;
        // a later render failure is reported separately through reportRenderError.
        int patternType = adView.getBoundData().getAdPatternType();
        // Only this pattern type gets the media listener, so only such ads can turn playback
        // errors into onError.
        if (patternType == 2) { // 视频广告
            adView.setMediaListener(mediaListener);
        }
        // The view goes to the callback from onRenderSuccess, once rendering has ended.
        adView.render();
        // 上报广告加载成功事件
        reportResult(1);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        // The show event is reported after the callback runs, with the current traceId, adObjectId
        // and posId.
        if (callback != null) callback.onViewRendered(adView);
        // 上报广告展示事件（渲染成功）
        AdvertReporter.getInstance().reportEvent(
            traceId,
            adObjectId,
            AdvertReport.EventType.ImageShow,
            getAdTypeCode(),
            "2",
            posId
        );
    }

    @Override
    public void onRenderFail(NativeExpressADView adView){
        // Errors are posted to the activity's UI thread, whereas onRenderSuccess calls the callback
        // directly on the thread it is invoked on, as errors also do once the activity has been
        // collected.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onError();
                }
            });
        } else if (callback != null) {
            callback.onError();
        }
        // 上报广告渲染失败事件
        reportRenderError("10", "render fail");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // 上报广告点击事件
        AdvertReporter.getInstance().reportEvent(
            traceId,
            adObjectId,
            AdvertReport.EventType.ImageClick,
            getAdTypeCode(),
            "2",
            posId
        );
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    /**
     * Delivers onError the same way onRenderFail does. The load error is reported only when the
     * SDK supplies an AdError, with its numeric code turned into a string.
     */
    @Override
    public void onNoAD(AdError adError) {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onError();
                }
            });
        } else if (callback != null) {
            callback.onError();
        }
        // 上报广告加载失败事件
        if (adError != null) {
            reportLoadError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    /**
     * Attached only in onADLoaded. Of its callbacks only onVideoError acts: it turns a playback
     * error into onError on the current callback, posted to the UI thread while the activity is
     * alive.
     */
    public NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView adView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long duration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onError();
                    }
                });
            } else if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
        }
    };
    
    // ================= 上报辅助方法 =================
    
    /**
     * 获取广告位ID
     */
    private String getPosId() {
        // 默认使用公共广告位
        return "YOUR_GDT_NATIVE_POS_ID";
    }
    
    /**
     * 上报结果 - 广告加载成功
     */
    private void reportResult(int count) {
        // Like the other report helpers, it sends the same two leading constants, the current
        // posId and the code from getAdTypeCode; onADLoaded passes a count of 1.
        AdReportDispatcher.getInstance().reportAdLoaded(
            2,
            4,
            posId,
            count,
            getAdTypeCode()
        );
    }
    
    /**
     * 上报失败 - 广告加载失败
     */
    private void reportLoadError(String errorCode, String errorMessage) {
        // Sends a fixed count of 1 along with the SDK's error code and message.
        AdReportDispatcher.getInstance().reportAdLoadError(
            2,
            4,
            posId,
            1,
            errorCode,
            errorMessage,
            getAdTypeCode()
        );
    }
    
    /**
     * 上报错误 - 广告渲染错误
     */
    private void reportRenderError(String errorCode, String errorMessage) {
        // Takes no count argument; onRenderFail supplies the code and message.
        AdReportDispatcher.getInstance().reportAdRenderError(
            2,
            4,
            posId,
            errorCode,
            errorMessage,
            getAdTypeCode()
        );
    }
}
