/*
 * Loads one native ad view for an AdRenderListener and picks the platform from the advert config
 * held in ShuaApplication.advertConfig. Every public load method ends in loadNativeAdWithConfig,
 * which first runs a chain of gate checks; a failed gate reports onError at once and returns. Past
 * the gates it posts a 4000 ms timeout message on the main looper. It then loads through
 * TencentNativeAdManager with the configured position id and falls back to NativeAdManager on
 * failure, or it loads straight from NativeAdManager. The timedOut flag silences late callbacks
 * once the timeout has reported onError.
 */
package app.ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.advert.AdvertConfigBean;
import com.fendaria.qianyou.bean.advert.AdvertConfigList;
import com.fendaria.qianyou.bean.advert.PatchConfigBean;

import app.core.ActionCounter;

/**
 * 原生广告加载器
 * 按配置选择腾讯优量或备用平台加载，腾讯优量失败时改用备用平台，超时后回调失败
 */
public class NativeAdLoader {

    /**
     * The shared, lazily created instance, so timedOut, fallbackUsed and the timeout handler are
     * common to all callers.
     */
    public static NativeAdLoader instance;

    // 4秒超时时间（毫秒）
    public static final int TIMEOUT_MS = 4000;
    // 腾讯优量失败后是否已改用备用平台
    public boolean fallbackUsed = false;
    // 是否已经超时
    public boolean timedOut = false;
    // 超时消息处理
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Object obj = msg.obj;
                if (obj != null && obj instanceof AdRenderListener) {
                    AdRenderListener listener = (AdRenderListener) obj;
                    timedOut = true;
                    listener.onError();
                }
            }
        }
    };

    /**
     * Double-checked lazy creation under the class lock, so racing first callers still end up with
     * one instance.
     */
    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载原生广告 - 使用默认广告类型
     */
    public void loadNativeAd(Activity activity, AdRenderListener listener) {
        loadNativeAdByPlacement(activity, "native_common", listener);
    }

    /**
     * 加载原生广告 - 按广告类型加载
     */
    public void loadNativeAdByPlacement(Activity activity, String placement, AdRenderListener listener) {
        loadNativeAdWithConfig(activity, placement, TencentNativeAdManager.DEFAULT_WIDTH, listener);
    }

    /**
     * 加载原生广告 - 按宽度加载
     */
    public void loadNativeAdBySize(Activity activity, int width, AdRenderListener listener) {
        loadNativeAdWithConfig(activity, "native_common", width, listener);
    }

    /**
     * load and loadForScene are thin aliases. load uses the native_common type with the given
     * width, and loadForScene passes adType through unchanged.
     */
    public void load(Activity activity, int width, AdRenderListener listener) {
        loadNativeAdBySize(activity, width, listener);
    }

    public void loadForScene(Activity activity, String adType, int width, AdRenderListener listener) {
        loadNativeAdWithConfig(activity, adType, width, listener);
    }

    /**
     * 加载原生广告 - 完整配置方法（主入口）
     * 
     * 调用顺序：
     * 1. 配置为腾讯优量时先调用腾讯优量广告，失败时改用备用平台
     * 2. 否则直接调用备用平台
     * 3. 超时后回调失败
     * 
     * @param activity 当前Activity
     * @param adType 广告类型
     * @param width 广告尺寸
     * @param listener 渲染回调
     */
    public void loadNativeAdWithConfig(Activity activity, String adType, int width, AdRenderListener listener) {
        // 命中广告策略时不加载广告
        boolean adEnabled = AdPolicy.isAdEnabled();
        // When AdPolicy.isAdEnabled() returns true, the load is refused with onError. None of
        // these early refusals post a timeout, so their onError arrives synchronously on the
        // caller's thread, and a null listener simply gets nothing.
        if (adEnabled) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        
        // 超出次数限制时不加载广告
        if (ActionCounter.getInstance().isOverLimit()) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        
        // 从配置中获取广告配置
        AdvertConfigList advertConfigList = ShuaApplication.advertConfig;
        if (advertConfigList == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        
        // 获取 patch 配置
        PatchConfigBean patchConfig = advertConfigList.getPatch();
        if (patchConfig == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        
        // 查找对应的广告配置项
        AdvertConfigBean adConfig = patchConfig.getConfigByType(adType);
        // adType must match an entry in the patch section; an unknown type ends here with onError.
        if (adConfig == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        
        // Reset only after every gate passes. From here, for a single load in flight, the listener
        // gets either the platform's outcome or the timeout's onError, whichever comes first.
        timedOut = false;
        // 设置超时检测
        Message msg = new Message();
        msg.what = 1;
        msg.obj = listener;
        // removeMessages(1) in the callbacks clears every pending what=1 message on this handler,
        // not only this load's.
        timeoutHandler.sendMessageDelayed(msg, TIMEOUT_MS);

        // 根据isTencent字段判断使用哪个广告平台
        String posId = adConfig.getOrigin_id();
        // getOrigin_id supplies the position id for the first attempt on either platform. The
        // Tencent failure path calls NativeAdManager.loadAdWithScene with only adType and width,
        // so it does not use this id.
        boolean useTencent = adConfig.isTencent();

        
        // isTencent chooses the path; only the Tencent path has a second platform to fall back on.
        if (useTencent) {
            // 使用腾讯优量广告
            TencentNativeAdManager.getInstance().loadAdWithPosId(activity, adType, posId, width, new AdRenderListener() {
                @Override
                public void onViewRendered(View adView) {
                    timeoutHandler.removeMessages(1);
                    if (listener != null && !timedOut) {
                        listener.onViewRendered(adView);
                    }
                }

                @Override
                public void onError() {
                    // 腾讯优量广告失败，改用备用平台加载，保持相同的adType参数
                    fallbackUsed = true;
                    NativeAdManager.getInstance().loadAdWithScene(activity, adType, width, new AdRenderListener() {
                        @Override
                        public void onViewRendered(View adView) {
                            timeoutHandler.removeMessages(1);
                            if (listener != null && !timedOut) {
                                listener.onViewRendered(adView);
                            }
                        }

                        @Override
                        public void onError() {
                            timeoutHandler.removeMessages(1);
                            if (timedOut) {
                                return;
                            }
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    });
                }
            });
        } else {
            // 使用备用平台广告
            NativeAdManager.getInstance().loadAdWithSize(activity, adType, posId, width, new AdRenderListener() {
                @Override
                public void onViewRendered(View adView) {
                    timeoutHandler.removeMessages(1);
                    if (listener != null && !timedOut) {
                        listener.onViewRendered(adView);
                    }
                }

                @Override
                public void onError() {
                    // fallbackUsed is cleared when the backup platform fails directly, and set
                    // when the Tencent attempt fails.
                    fallbackUsed = false;
                    timeoutHandler.removeMessages(1);
                    if (timedOut) {
                        return;
                    }
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

}
