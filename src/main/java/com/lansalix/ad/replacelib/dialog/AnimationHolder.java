/*
 * A plain holder for the voice page's animator sets and single animators. reset nulls every
 * per-step animator but keeps animatorSet, readySet and flipAnimator. cancelAll cancels both sets
 * and every per-step animator that is not null. flipAnimator is left out of both, so a caller must
 * cancel it separately.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/** The animators of the voice page, rebuilt step by step (see VoiceAnimator and VoiceImageListener). */
public final class AnimationHolder {
    public AnimatorSet animatorSet;
    public AnimatorSet readySet;
    public ObjectAnimator flipAnimator;
    public ObjectAnimator rootScaleXAnimator;
    public ObjectAnimator rootScaleYAnimator;
    public ObjectAnimator rootTranslateAnimator;
    public ObjectAnimator introAlphaAnimator;
    public ObjectAnimator rootAlphaAnimator;
    public ObjectAnimator hintAlphaAnimator;
    public ObjectAnimator introduceRotateAnimator;
    public ObjectAnimator imageRotateAnimator;
    public ObjectAnimator labelAlphaAnimator;
    public ObjectAnimator leftAlphaAnimator;
    public ObjectAnimator textAlphaAnimator;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    /** Drops the per-step animators so the next step builds fresh ones. */
    public void reset() {
        // Nulling only drops the references and does not stop a running animator. Call cancelAll
        // first when the old step has to stop.
        rootScaleXAnimator = null;
        rootScaleYAnimator = null;
        rootTranslateAnimator = null;
        introAlphaAnimator = null;
        rootAlphaAnimator = null;
        hintAlphaAnimator = null;
        introduceRotateAnimator = null;
        imageRotateAnimator = null;
        labelAlphaAnimator = null;
        leftAlphaAnimator = null;
        textAlphaAnimator = null;
        scaleXAnimator = null;
        scaleYAnimator = null;
    }

    public void cancelAll() {
        // Entries can be null for steps not yet built or cleared by reset, and the loop skips
        // them.
        Animator[] all = {animatorSet, readySet, rootScaleXAnimator, rootScaleYAnimator, rootTranslateAnimator,
                introAlphaAnimator, rootAlphaAnimator, hintAlphaAnimator, introduceRotateAnimator, imageRotateAnimator,
                labelAlphaAnimator, leftAlphaAnimator, textAlphaAnimator, scaleXAnimator, scaleYAnimator};
        for (Animator animator : all) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }
}
