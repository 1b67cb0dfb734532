package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Handles the end of the entrance animation. When not compact and finished, it starts the final
 * flip-in once; otherwise it plays the flip.
 */
public final class FlipInListener implements Animator.AnimatorListener {

    public final VoiceAnimator voiceAnimator;

    @Override
    public void onAnimationRepeat(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        if (!this.voiceAnimator.compact && this.voiceAnimator.finished) {
            AnimationHolder animationHolder = this.voiceAnimator.animators;
            View voiceIntroduceLayout = this.voiceAnimator.voiceImage.getVoiceIntroduceLayout();
            FlipInAnimatorListener listener = new FlipInAnimatorListener(this.voiceAnimator);
            // Other running animators are cancelled first so they do not act on the views during
            // the flip-in.
            animationHolder.cancelAll();
            // The flip-in is built only once. If flipAnimator is already set, nothing new starts
            // here.
            if (animationHolder.flipAnimator == null) {
                // The layout swings from 90° (edge-on) to 0° (facing) over 500 ms.
                // FlipInAnimatorListener then starts the voice animation and shows the controls.
                voiceIntroduceLayout.setRotationY(0.0f);
                (animationHolder.flipAnimator = ObjectAnimator.ofFloat(voiceIntroduceLayout, "rotationY",
                        new float[]{90.0f, 0.0f})).setDuration(500L).addListener(listener);
                animationHolder.flipAnimator.start();
            }
            return;
        }
        this.voiceAnimator.playFlipAnimation();
    }

    public FlipInListener(VoiceAnimator voiceAnimator) {
        this.voiceAnimator = voiceAnimator;
    }
}
