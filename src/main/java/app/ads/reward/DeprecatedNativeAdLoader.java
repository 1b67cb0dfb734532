/*
 * Loads one native ad view per call for a ViewStateListener, switching which of two platform
 * managers is tried first and falling back to the other when the first reports an error. The
 * tencentFirst flag carries this preference from one call to the next. The timedOut flag and a
 * main-looper Handler set a 4000 ms deadline. Each load posts a delayed what=1 message before it
 * starts, each platform callback removes it, and callbacks that arrive after the deadline stay
 * silent. Results reach the listener as onViewStateChanged(view, fromTencent) or onError.
 */
package app.ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 已废弃的原生广告加载器
 * 每次加载在腾讯优量与备用平台之间轮流优先，优先的一方失败时改用另一方，超时后回调失败。
 */
@Deprecated
public class DeprecatedNativeAdLoader {

    /**
     * The one shared instance, created lazily by getInstance, so its flags and its Handler are
     * shared by every caller.
     */
    public static DeprecatedNativeAdLoader instance;

    // 4秒超时时间（毫秒）
    public static final int TIMEOUT_MS = 4000;
    // 下次加载是否优先腾讯优量
    public boolean tencentFirst = false;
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
     * Double-checked lazy creation: the second null check under the class lock stops two threads
     * that both saw null from each building an instance.
     */
    public static DeprecatedNativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (DeprecatedNativeAdLoader.class) {
                if (instance == null) {
                    instance = new DeprecatedNativeAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载原生广告 - 使用默认广告类型
     */
    public void loadNativeAd(Activity activity, ViewStateListener listener) {
        loadNativeAdByPlacement(activity, "native_common", listener);
    }

    /**
     * 加载原生广告 - 按广告类型加载
     */
    public void loadNativeAdByPlacement(Activity activity, String placement, ViewStateListener listener) {
        // Passes DEFAULT_WIDTH (270); when the Tencent side loads, its loadAdWithWidth derives a
        // height of 151 from this width.
        loadNativeAdWithConfig(activity, placement, TencentNativeAdManager.DEFAULT_WIDTH, listener);
    }

    /**
     * 加载原生广告 - 按宽度加载
     */
    public void loadNativeAdBySize(Activity activity, int width, ViewStateListener listener) {
        loadNativeAdWithConfig(activity, "native_common", width, listener);
    }

    /**
     * 加载原生广告 - 完整配置方法（主入口）
     * 
     * 调用顺序：
     * 1. 按轮换标记先调用腾讯优量或备用平台
     * 2. 先调用的一方失败时调用另一方
     * 3. 超时后回调失败
     */
    public void loadNativeAdWithConfig(Activity activity, String placement, int width, ViewStateListener listener) {
        // Reset on each load because the flag is shared; a timeout left over from an earlier load
        // would otherwise silence this load's callbacks.
        timedOut = false;
        // 设置超时检测
        Message msg = new Message();
        msg.what = 1;
        msg.obj = listener;
        // The deadline message carries the listener itself as obj. removeMessages(1) in any
        // callback cancels every pending what=1 message on this handler, including those from
        // overlapping loads.
        timeoutHandler.sendMessageDelayed(msg, TIMEOUT_MS);

        // Worked trace: tencentFirst starts false, so the first call goes to the backup platform
        // and sets the flag true, which makes the second call Tencent-first. When the preferred
        // side fails, its onError sets the flag back, so the next call prefers that same side
        // again.
        if (tencentFirst) {
            // 本次优先腾讯优量
            tencentFirst = false;
            TencentNativeAdManager.getInstance().loadAdWithPlacement(activity, placement, width, new AdRenderListener() {
                @Override
                public void onViewRendered(View adView) {
                    timeoutHandler.removeMessages(1);
                    if (listener != null && !timedOut) {
                        // true marks a view from Tencent; the backup-platform paths pass false.
                        listener.onViewStateChanged(adView, true);
                    }
                }

                @Override
                public void onError() {
                    // 如果腾讯优量失败，再尝试备用平台
                    tencentFirst = true;
                    NativeAdManager.getInstance().loadAdWithScene(activity, placement, width, new AdRenderListener() {
                        @Override
                        public void onViewRendered(View adView) {
                            timeoutHandler.removeMessages(1);
                            if (listener != null && !timedOut) {
                                listener.onViewStateChanged(adView, false);
                            }
                        }

                        @Override
                        public void onError() {
                            timeoutHandler.removeMessages(1);
                            // After the deadline the timeout handler has already sent onError, so
                            // returning here keeps the listener from getting a second one.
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
            // 本次优先备用平台
            tencentFirst = true;
            // 按广告类型加载
            NativeAdManager.getInstance().loadAdWithScene(activity, placement, width, new AdRenderListener() {
                @Override
                public void onViewRendered(View adView) {
                    timeoutHandler.removeMessages(1);
                    if (listener != null && !timedOut) {
                        listener.onViewStateChanged(adView, false);
                    }
                }

                @Override
                public void onError() {
                    // 备用平台失败，尝试腾讯优量广告，保持相同的placement参数
                    tencentFirst = false;
                    TencentNativeAdManager.getInstance().loadAdWithPlacement(activity, placement, width,
                            new AdRenderListener() {
                                @Override
                                public void onViewRendered(View adView) {
                                    timeoutHandler.removeMessages(1);
                                    if (listener != null && !timedOut) {
                                        listener.onViewStateChanged(adView, true);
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
        }
    }

}
