/*
 * Lifecycle callbacks for a single ad's playback. The first six methods must be implemented; the
 * last four are default no-ops, so implementers override only the events they need.
 */
package com.lansalix.ad.replacelib.dialog;

import com.lansalix.ad.bean.response.SingleAdDetailBean;

import org.jetbrains.annotations.NotNull;

public interface SingleAdCallback {
    /**
     * 开始播放
     */
    void onStart();

    /**
     * 播放进度
     * @param time 播放进度
     */
    void onProgress(long time);

    /**
     * 播放结束
     */
    void onComplete();

    /**
     * 获取广告数据成功
     *
     * @param dataBean 数据
     */
    void onSuccess(@NotNull SingleAdDetailBean dataBean);

    /**
     * 播放出错
     */
    void onError();

    void onClose();

    default void onHelpReadStart() {}

    default void onDuration(long duration) {}

    default void onEndAudioStart() {}

    default void onAudioFinished(@NotNull SingleAdDetailBean dataBean) {}
}
