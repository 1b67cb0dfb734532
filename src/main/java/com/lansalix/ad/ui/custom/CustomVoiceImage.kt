package com.lansalix.ad.ui.custom

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansalix.ad.R

/**
 * The hold-to-read button. Its intro face ("按住朗读") turns into the microphone image; holding
 * the image records, releasing it ends the recording.
 */
class CustomVoiceImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Listener {
        fun onPermissionCheck()
        fun onRecordStart()
        fun onReading()
        fun onRecordEnd()
        fun onNoVoice()
        fun onRelease()
    }

    @JvmField
    val introduceContainer: View

    @JvmField
    val imageContainer: View

    @JvmField
    val voiceButton: ImageView

    var listener: Listener? = null
    private var recording = false
    private var pulse: ObjectAnimator? = null

    init {
        introduceContainer = TextView(context).apply {
            setText(R.string.xz_voice_hold_to_read)
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.xz_voice_record_btn_bg)
        }
        voiceButton = ImageView(context).apply { setImageResource(R.drawable.xz_voice_record_btn_bg) }
        imageContainer = FrameLayout(context).apply { addView(voiceButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        addView(imageContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(introduceContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun getVoiceIntroduceLayout(): View = introduceContainer

    fun getVoiceImageLayout(): View = imageContainer

    fun prepareFlip() {
        introduceContainer.visibility = View.VISIBLE
        imageContainer.visibility = View.INVISIBLE
    }

    /** Pulses the microphone to invite a press. */
    fun startAnim() {
        pulse?.cancel()
        pulse = ObjectAnimator.ofFloat(voiceButton, "alpha", 1f, 0.6f, 1f).apply {
            duration = 1200
            repeatCount = 2
            start()
        }
    }

    /** The reading was accepted: no more recording from this button. */
    fun onRecordSuccess() {
        recording = false
        pulse?.cancel()
        isEnabled = false
    }

    private fun hasMicPermission() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!hasMicPermission()) {
                    listener?.onPermissionCheck()
                    return true
                }
                recording = true
                listener?.onRecordStart()
                listener?.onReading()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!recording) return true
                recording = false
                listener?.onRecordEnd()
                if (event.eventTime - event.downTime < MIN_HOLD_MILLIS) listener?.onNoVoice()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pulse?.cancel()
        listener?.onRelease()
    }

    companion object {
        private const val MIN_HOLD_MILLIS = 300L
    }
}
