package com.lansalix.ad.replacelib.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.lansalix.ad.ui.custom.CustomVoiceImage

/** Shows the intro view when the root starts sliding in (its fade follows). */
class TranslateListener(val animators: AnimationHolder, val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }
}

/** Hides the intro face once it has turned edge-on. */
class IntroduceRotateListener(val animators: AnimationHolder, val image: CustomVoiceImage) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        image.introduceContainer.visibility = View.INVISIBLE
    }
}

/** Shows the image face as it starts turning in. */
class ImageRotateListener(val animators: AnimationHolder, val image: CustomVoiceImage) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        image.imageContainer.visibility = View.VISIBLE
    }
}
