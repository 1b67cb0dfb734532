package app.ads.feed;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通信息流广告加载回调接口
 * UI 层实现此接口以获取广告加载结果和生命周期事件。
 */
public interface GdtNativeAdCallback {

    /**
     * 广告加载成功回调
     *
     * @param ads 广告列表
     */
    void onADLoaded(List<NativeExpressADView> ads);

    /**
     * 广告加载失败回调
     *
     * @param error 错误信息
     */
    void onNoAD(AdError error);
}
