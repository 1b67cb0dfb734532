package com.lansalix.ad.replacelib.dialog;

/**
 * Callbacks of VoiceAnimator: onComplete when the flip-in ends; onVoiceImageShown, onContentShown
 * and onFinished after the matching steps.
 */
public interface AnimationCallback {

    /**
     * 动画结束回调
     */
    void onComplete();

    /**
     * 动画开始回调
     */
    void onStart();

    void onStop();

    /**
     * 动画异常
     */
    void onError();

    default void onVoiceImageShown() {}

    default void onContentShown() {}

    default void onFinished() {}
}
