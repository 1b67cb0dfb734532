/*
 * Drives the closing animation of the voice layer in a SpeechWebLocationActivity. At the start it
 * makes the root layout visible. At the end it posts "close_voice_activity" on the default
 * EventBus, marks the layer closed, refreshes the title bar and calls resetTime() in the page.
 */
package com.lansalix.ad.replacelib.dialog

import android.os.Bundle
import android.view.animation.Animation
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.lansalix.ad.R
import com.lansalix.ad.bean.eventbus.Speech_EventBusEntity
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity
import com.lansalix.ad.ui.custom.LollipopFixedWebView
import org.greenrobot.eventbus.EventBus

internal class CloseAnimationListener(private val activity: SpeechWebLocationActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.findViewById<RelativeLayout>(R.id.rootLayout).isVisible = true
    }

    override fun onAnimationEnd(animation: Animation?) {
        val bundle = Bundle()
        val message = Speech_EventBusEntity("close_voice_activity", bundle)
        EventBus.getDefault().post(message)
        activity.voiceLayerClosed = true
        activity.refreshTitleBar()
        // The script's return value is not read, since no callback is passed.
        activity.findViewById<LollipopFixedWebView>(R.id.web_view).evaluateJavascript("javascript:resetTime()", null)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
