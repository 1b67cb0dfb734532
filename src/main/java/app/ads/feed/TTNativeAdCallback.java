package app.ads.feed;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 信息流广告加载回调接口
 * UI 层实现此接口以获取广告加载结果和生命周期事件。
 */
public interface TTNativeAdCallback {

    /**
     * 广告加载成功回调
     *
     * @param ads 广告列表（单条广告时列表仅含一个元素）
     */
    void onADLoaded(List<TTNativeExpressAd> ads);

    /**
     * 用户在 dislike 弹窗中选择了选项后回调
     *
     * @param ad 对应的广告对象
     */
    void onAdDisliked(TTNativeExpressAd ad);

    /**
     * 广告加载失败回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
}
