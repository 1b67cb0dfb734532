/*
 * Drives HelpReadAnimTv one step per run of its valueAnimator. Each end moves the index forward by
 * one and restarts the same animator, until the index passes the content length; then onFinish is
 * called.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.lansalix.ad.ui.custom.HelpReadAnimTv;

import org.jetbrains.annotations.Nullable;

public final class HelpReadListener implements Animator.AnimatorListener {

    public final HelpReadAnimTv animTv;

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
        // lastIndex takes the old currentIndex, and currentIndex becomes that value plus one; for
        // example, 3 gives lastIndex 3 and currentIndex 4.
        this.animTv.currentIndex = (this.animTv.lastIndex = this.animTv.currentIndex) + 1;
        this.animTv.animating = false;
        // Indexes up to and including the length are still animated; with content "hello" (length
        // 5), index 5 runs once more and index 6 stops.
        if (this.animTv.currentIndex <= this.animTv.content.length()) {
            this.animTv.animating = true;
            ValueAnimator valueAnimator = this.animTv.valueAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
        // onFinish fires only on the end that does not restart. If valueAnimator is null,
        // animating stays true, so onFinish is not called either.
        if (!this.animTv.animating && this.animTv.onFinish != null) {
            this.animTv.onFinish.invoke();
        }
    }

    public HelpReadListener(HelpReadAnimTv helpReadAnimTv) {
        this.animTv = helpReadAnimTv;
    }
}
