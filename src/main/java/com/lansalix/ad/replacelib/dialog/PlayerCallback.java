package com.lansalix.ad.replacelib.dialog;

/**
 * Lifecycle callbacks for one audio playback, from start through stop, completion or error.
 */
public interface PlayerCallback {

    /**
     * 播放结束回调
     */
    void onComplete();

    /**
     * 播放开始回调
     */
    void onStart();

    void onStop();

    /**
     * 播放异常
     */
    void onError();

    default void onVoiceImageShown() {}

    default void onContentShown() {}

    default void onFinished() {}
}
