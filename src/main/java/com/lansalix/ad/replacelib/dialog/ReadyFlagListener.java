/*
 * Ends the ready sequence started by ButtonsRevealListener. The first end only sets the
 * VoiceAnimator's animating flag. An end that finds the flag already set starts the exit
 * animation.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;

import org.jetbrains.annotations.Nullable;

public final class ReadyFlagListener implements Animator.AnimatorListener {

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
        // If animating is false, this end only arms the flag; it is the next end, with the flag
        // true, that calls playExitAnimation.
        if (this.voiceAnimator.animating) {
            this.voiceAnimator.playExitAnimation();
        }
        this.voiceAnimator.animating = true;
    }

    public ReadyFlagListener(VoiceAnimator voiceAnimator) {
        this.voiceAnimator = voiceAnimator;
    }
}
