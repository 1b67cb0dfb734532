/*
 * Drives the chained animations of the voice detail page over a fixed set of views, keeping the
 * ObjectAnimators and the current AnimatorSet in a shared AnimationHolder. Each play method drops
 * the previous set, calls reset() on the holder, creates any animator whose slot is still null,
 * then builds and starts a new set. When playExitAnimation ends, compact and finished decide
 * whether the entrance animation, a fade-in leading to the entrance, or the finished callback
 * comes next. Progress is reported through AnimationCallback.
 */
package com.lansalix.ad.replacelib.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.lansalix.ad.ui.custom.CustomVoiceImage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 语音详情页动画逻辑
public final class VoiceAnimator {
    public boolean animating;
    /**
     * Chooses the text view over the alt view in the exit animation, fades the root out as that
     * animation starts, and helps decide which animation follows it.
     */
    public final boolean compact;
    /**
     * Together with compact, picks the two-stage flip in playFlipAnimation and ends the compact
     * exit chain with onFinished.
     */
    public final boolean finished;
    /**
     * Shared by every play method, each of which replaces its animatorSet with a new one.
     */
    public final AnimationHolder animators;
    public final View rootView;
    public final View leftView;
    public final View altView;
    public final View textView;
    public final View introView;
    public final CustomVoiceImage voiceImage;
    public final View controlView;
    public final View labelView;
    public final View hintView;
    public final View iconView;
    public final View imageView;
    public final View subtitleView;
    public final View closeView;
    /**
     * Receives onContentShown, onVoiceImageShown and onFinished as the chains progress.
     */
    public final AnimationCallback stateListener;

    public static final void playEntranceAnimation(VoiceAnimator animator) {
        // The root has to be visible before it is scaled and moved in.
        if (animator.rootView.getVisibility() != View.VISIBLE) {
            animator.rootView.setVisibility(View.VISIBLE);
        }

        AnimationHolder animators = animator.animators;
        View target = animator.rootView;
        View introView = animator.introView;
        FlipInListener listener = new FlipInListener(animator);

        if (animators.animatorSet != null) {
            animators.animatorSet = null;
        }

        // Each animator below is built only when its slot is null after reset() and is otherwise
        // reused with its existing duration and listeners.
        animators.reset();
        if (animators.rootScaleXAnimator == null) {
            // Scaling runs from the root's current scale to 1, so a partly scaled view still ends
            // at full size.
            animators.rootScaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", new float[]{target.getScaleX(), 1.0F});
            animators.rootScaleXAnimator.setDuration(300L);
        }

        if (animators.rootScaleYAnimator == null) {
            animators.rootScaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", new float[]{target.getScaleY(), 1.0F});
            animators.rootScaleYAnimator.setDuration(300L);
        }

        if (animators.rootTranslateAnimator == null) {
            animators.rootTranslateAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{target.getTranslationY(), 0.0F});
            animators.rootTranslateAnimator.setDuration(800L);
            animators.rootTranslateAnimator.setStartDelay(200L);
            // TranslateListener is given the holder and the intro view as well.
            animators.rootTranslateAnimator.addListener(new TranslateListener(animators, introView));
        }

        if (animators.introAlphaAnimator == null) {
            animators.introAlphaAnimator = ObjectAnimator.ofFloat(introView, "alpha", new float[]{0.0F, 1.0F});
            animators.introAlphaAnimator.setDuration(500L);
        }

        if (animators.animatorSet == null) {
            animators.animatorSet = new AnimatorSet();
            // Scale X and Y run together from 0 to 300 ms and the slide from 200 to 1000 ms; the
            // intro fade starts after the slide, so it runs from 1000 to 1500 ms, when
            // FlipInListener sees the whole set end.
            animators.animatorSet.play(animators.rootScaleXAnimator).with(animators.rootScaleYAnimator);
            animators.animatorSet.play(animators.rootTranslateAnimator);
            animators.animatorSet.play(animators.introAlphaAnimator).after(animators.rootTranslateAnimator);
            animators.animatorSet.addListener(listener);
            animators.animatorSet.start();
        }
    }

    public final void playFadeInAnimation() {
        AnimationHolder animators = this.animators;
        View target = this.rootView;

        // The hint view is shown as the fade starts, and the entrance animation is started once
        // the set ends.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@Nullable Animator animation) {
                VoiceAnimator.this.hintView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(@Nullable Animator animation) {
            }

            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                playEntranceAnimation(VoiceAnimator.this);
            }

            @Override
            public void onAnimationRepeat(@Nullable Animator animation) {
            }
        };

        if (animators.animatorSet != null) {
            animators.animatorSet = null;
        }

        animators.reset();
        if (animators.rootAlphaAnimator == null) {
            animators.rootAlphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F});
            animators.rootAlphaAnimator.setDuration(500L);
        }

        if (animators.hintAlphaAnimator == null) {
            animators.hintAlphaAnimator = ObjectAnimator.ofFloat(hintView, "alpha", new float[]{0.0F, 1.0F});
            animators.hintAlphaAnimator.setDuration(500L);
        }

        if (animators.animatorSet == null) {
            animators.animatorSet = new AnimatorSet();
            // Root and hint fade from 0 to 1 together over 500 ms.
            animators.animatorSet.play(animators.rootAlphaAnimator).with(animators.hintAlphaAnimator);
            animators.animatorSet.addListener(listener);
            animators.animatorSet.start();
        }
    }

    public final void playFlipAnimation() {
        if (controlView.getVisibility() != View.VISIBLE) {
            controlView.setVisibility(View.VISIBLE);
        }

        AnimationHolder animators = this.animators;

        // At the end the voice image is enabled, its introduce container hidden and its image
        // container shown, then onVoiceImageShown is reported; the else branch below applies the
        // same view state before the set starts.
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(@Nullable Animator animation) {
            }

            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                CustomVoiceImage image = VoiceAnimator.this.voiceImage;
                image.setEnabled(true);
                image.introduceContainer.setVisibility(View.INVISIBLE);
                image.imageContainer.setVisibility(View.VISIBLE);
                stateListener.onVoiceImageShown();
            }

            @Override
            public void onAnimationCancel(@Nullable Animator animation) {
            }

            @Override
            public void onAnimationStart(@Nullable Animator animation) {
            }
        };

        if (animators.animatorSet != null) {
            animators.animatorSet = null;
        }

        animators.reset();

        if (animators.introduceRotateAnimator == null) {
            // The introduce layout turns edge-on, 0 to 90 degrees about X, in 500 ms, and the
            // image layout then turns from -90 to 0, so the two read as one flip.
            animators.introduceRotateAnimator = ObjectAnimator.ofFloat(voiceImage.getVoiceIntroduceLayout(), "rotationX", new float[]{0.0F, 90.0F});
            animators.introduceRotateAnimator.setDuration(500L);
            animators.introduceRotateAnimator.addListener(new IntroduceRotateListener(animators, voiceImage));
        }

        if (animators.imageRotateAnimator == null) {
            // Pre-setting -90 keeps the image layout edge-on until its rotation runs; this
            // animator sets no duration, so it uses the ValueAnimator default of 300 ms.
            voiceImage.getVoiceImageLayout().setRotationX(-90.0F);
            animators.imageRotateAnimator = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", new float[]{-90.0F, 0.0F});
            animators.imageRotateAnimator.addListener(new ImageRotateListener(animators, voiceImage));
        }

        if (animators.labelAlphaAnimator == null) {
            labelView.setAlpha(0.0F);
            animators.labelAlphaAnimator = ObjectAnimator.ofFloat(labelView, "alpha", new float[]{0.0F, 1.0F});
            animators.labelAlphaAnimator.setDuration(500L);
        }

        if (animators.animatorSet == null) {
            animators.animatorSet = new AnimatorSet();
            // Only a non-compact, finished page gets the two-stage flip after prepareFlip();
            // otherwise the image is shown at once and only its rotation and the label fade play,
            // together.
            if (!compact && finished) {
                voiceImage.prepareFlip();
                animators.animatorSet.play(animators.introduceRotateAnimator);
                animators.animatorSet.play(animators.imageRotateAnimator).with(animators.labelAlphaAnimator).after(animators.introduceRotateAnimator);
            } else {
                voiceImage.setEnabled(true);
                voiceImage.introduceContainer.setVisibility(View.INVISIBLE);
                voiceImage.imageContainer.setVisibility(View.VISIBLE);
                animators.animatorSet.play(animators.imageRotateAnimator).with(animators.labelAlphaAnimator);
            }

            animators.animatorSet.addListener(listener);
            animators.animatorSet.start();
        }
    }

    public final void playExitAnimation() {
        // The left view and the target are shown fully transparent so their fades start from
        // nothing instead of flashing in.
        this.iconView.setVisibility(View.INVISIBLE);
        this.leftView.setAlpha(0.0F);
        this.leftView.setVisibility(View.VISIBLE);

        View target;
        if (this.compact) {
            target = this.textView;
        } else {
            target = this.altView;
        }

        target.setAlpha(0.0F);
        target.setVisibility(View.VISIBLE);
        AnimationHolder animators = this.animators;
        View leftView = this.leftView;
        final VoiceAnimator animator = this;

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@Nullable Animator anim) {
                // In compact mode the root fades out over 300 ms as the exit set starts; this
                // animator runs on its own outside the set, and only if its slot is null after
                // reset().
                if (animator.compact) {
                    AnimationHolder holder = animator.animators;
                    View root = animator.rootView;
                    holder.reset();
                    if (holder.rootAlphaAnimator == null) {
                        holder.rootAlphaAnimator = ObjectAnimator.ofFloat(root, "alpha", new float[]{1.0F, 0.0F});
                        holder.rootAlphaAnimator.setDuration(300L);
                        holder.rootAlphaAnimator.start();
                    }
                }

            }

            @Override
            public void onAnimationCancel(@Nullable Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@Nullable Animator animation) {
            }

            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                // Example: compact true and finished false leads to playFadeInAnimation, whose end
                // starts playEntranceAnimation; compact true and finished true reports onFinished;
                // compact false goes straight to the entrance.
                stateListener.onContentShown();
                if (!compact) {
                    playEntranceAnimation(animator);
                } else if (finished) {
                    stateListener.onFinished();
                } else {
                    playFadeInAnimation();
                }

            }
        };

        if (animators.animatorSet != null) {
            // The old set's listeners are removed before it is dropped, so a set still running
            // does not trigger its follow-up steps.
            animators.animatorSet.removeAllListeners();
            animators.animatorSet = null;
        }

        animators.reset();

        if (animators.leftAlphaAnimator == null) {
            animators.leftAlphaAnimator = ObjectAnimator.ofFloat(leftView, "alpha", new float[]{0.0F, 1.0F});
            animators.leftAlphaAnimator.setDuration(500L);
        }

        // The fade is bound to target only when the slot is empty after reset(); a reused animator
        // keeps the view it was built with.
        if (animators.textAlphaAnimator == null) {
            animators.textAlphaAnimator = ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F});
            animators.textAlphaAnimator.setDuration(500L);
        }

        if (animators.animatorSet == null) {
            animators.animatorSet = new AnimatorSet();
            // Left and target views fade from 0 to 1 together over 500 ms.
            animators.animatorSet.play(animators.leftAlphaAnimator).with(animators.textAlphaAnimator);
            animators.animatorSet.addListener(listener);
            animators.animatorSet.start();
        }
    }

    public VoiceAnimator(boolean compact, boolean finished, @NotNull AnimationHolder animators, @NotNull View rootView, @NotNull View leftView, @NotNull View altView, @NotNull View textView, @NotNull View introView, @NotNull CustomVoiceImage voiceImage, @NotNull View controlView, @NotNull View labelView, @NotNull View hintView, @NotNull View iconView, @NotNull View imageView, @NotNull View subtitleView, @NotNull View closeView, @NotNull AnimationCallback stateListener) {
        super();
        this.compact = compact;
        this.finished = finished;
        this.animators = animators;
        this.rootView = rootView;
        this.leftView = leftView;
        this.altView = altView;
        this.textView = textView;
        this.introView = introView;
        this.voiceImage = voiceImage;
        this.controlView = controlView;
        this.labelView = labelView;
        this.hintView = hintView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.closeView = closeView;
        this.stateListener = stateListener;
    }
}
