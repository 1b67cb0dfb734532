package app.ads.reward;

/**
 * 全屏视频广告交互监听接口
 */
public interface FullScreenAdListener {
    /** 广告点击时调用 */
    void onAdClick();
    /** 广告关闭时调用 */
    void onAdClose();
    /** 视频播放完成时调用 */
    void onVideoComplete();
    /** 视频播放出错时调用 */
    void onVideoError();
}
