/*
 * Runs when the button-reveal animation ends and starts the "ready" sequence. It makes the icon
 * visible 105 dp below its layout position, then builds an AnimatorSet that fades the icon in and
 * pulses the image, subtitle and close views in turn. When the set ends, ReadyFlagListener decides
 * on the VoiceAnimator whether the exit animation follows. All views and the set holder are read
 * from the shared VoiceAnimator.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class ButtonsRevealListener implements Animator.AnimatorListener {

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
        this.voiceAnimator.iconView.setVisibility(View.VISIBLE);
        // dpToPx converts the 105 dp offset to pixels for this screen's density; the set below
        // animates alpha and scale only, so the offset stays.
        this.voiceAnimator.iconView.setTranslationY(AppUtilsKt.dpToPx(105.0f));
        AnimationHolder animationHolder = this.voiceAnimator.animators;
        View iconView = this.voiceAnimator.iconView;
        View imageView = this.voiceAnimator.imageView;
        View subtitleView = this.voiceAnimator.subtitleView;
        View closeView = this.voiceAnimator.closeView;
        ReadyFlagListener listener = new ReadyFlagListener(this.voiceAnimator);
        if (animationHolder.readySet != null) {
            // Dropping any earlier set means a fresh sequence is built each time this end callback
            // fires.
            animationHolder.readySet = null;
        }
        // Each pulse scales from 1.0 up to 1.2 and back to 1.0 over one second. With the 500 ms
        // fade first, the timeline is icon 0–500 ms, image 500–1500, subtitle 1500–2500 and close
        // 2500–3500.
        ObjectAnimator imageScaleX = ObjectAnimator.ofFloat(imageView, "scaleX", new float[]{1.0f, 1.2f, 1.0f});
        imageScaleX.setDuration(1000L);
        ObjectAnimator imageScaleY = ObjectAnimator.ofFloat(imageView, "scaleY", new float[]{1.0f, 1.2f, 1.0f});
        imageScaleY.setDuration(1000L);
        ObjectAnimator subtitleScaleX = ObjectAnimator.ofFloat(subtitleView, "scaleX", new float[]{1.0f, 1.2f, 1.0f});
        subtitleScaleX.setDuration(1000L);
        ObjectAnimator subtitleScaleY = ObjectAnimator.ofFloat(subtitleView, "scaleY", new float[]{1.0f, 1.2f, 1.0f});
        subtitleScaleY.setDuration(1000L);
        ObjectAnimator closeScaleX = ObjectAnimator.ofFloat(closeView, "scaleX", new float[]{1.0f, 1.2f, 1.0f});
        closeScaleX.setDuration(1000L);
        ObjectAnimator closeScaleY = ObjectAnimator.ofFloat(closeView, "scaleY", new float[]{1.0f, 1.2f, 1.0f});
        closeScaleY.setDuration(1000L);
        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(iconView, "alpha", new float[]{0.0f, 1.0f});
        iconFadeIn.setDuration(500L);
        if (animationHolder.readySet == null) {
            // fade in the icon, then pulse image, subtitle and close button one after another
            (animationHolder.readySet = new AnimatorSet()).play(iconFadeIn);
            animationHolder.readySet.play(imageScaleX).with(imageScaleY).after(iconFadeIn);
            animationHolder.readySet.play(subtitleScaleX).with(subtitleScaleY).after(imageScaleX);
            animationHolder.readySet.play(closeScaleX).with(closeScaleY).after(subtitleScaleX);
            animationHolder.readySet.addListener(listener);
            animationHolder.readySet.start();
        }
    }

    public ButtonsRevealListener(VoiceAnimator voiceAnimator) {
        this.voiceAnimator = voiceAnimator;
    }
}
