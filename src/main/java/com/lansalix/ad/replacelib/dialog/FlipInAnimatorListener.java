/*
 * Listens to the flip-in rotation built by FlipInListener. When the rotation starts, it starts the
 * voice image animation and shows the control view. When it ends, it calls onComplete on the
 * VoiceAnimator's state listener.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class FlipInAnimatorListener implements Animator.AnimatorListener {

    public final VoiceAnimator voiceAnimator;

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        this.voiceAnimator.voiceImage.startAnim();
        this.voiceAnimator.controlView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        this.voiceAnimator.stateListener.onComplete();
    }

    public FlipInAnimatorListener(VoiceAnimator voiceAnimator) {
        this.voiceAnimator = voiceAnimator;
    }
}
