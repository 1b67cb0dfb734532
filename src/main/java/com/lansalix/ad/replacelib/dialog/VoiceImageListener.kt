/*
 * Reacts to the press-to-talk image's events on a SpeechVoiceActivity. A press resets the
 * activity's error and heard flags, records the start time, pauses any playing audio, starts
 * recognition on the platform chosen by SpeechVoice.mVoicePlatForm, and scales the content area up
 * to 1.15. A release scales it back, stops recording and shows tip 6001 unless speech was heard.
 * The other events show tips, show a microphone permission dialog, or release the voice
 * controller.
 */
package com.lansalix.ad.replacelib.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Environment
import androidx.constraintlayout.widget.ConstraintLayout
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechVoiceActivity
import com.lansalix.ad.ui.custom.CustomVoiceImage
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

class VoiceImageListener(val activity: SpeechVoiceActivity) : CustomVoiceImage.Listener {

    override fun onPermissionCheck() {
        MicPermissionDialog(activity, activity.pageConfig?.data?.micPermission).apply {
            // The dialog is shown only while the activity is not finishing.
            if (!activity.isFinishing) show()
        }
    }

    override fun onRecordStart() {
        //每次按住按钮时重置错误标志位
        activity.errorReported = false

        activity.hideGuide()

        activity.startTimeMillis = Date().time

        VoicePlayer.instance.player?.let {
            if (it.isPlaying) it.pause()
        }
        // speechHeard starts false on each press; onRecordEnd checks it to decide whether to show
        // the no-speech tip.
        activity.speechHeard = false

        val voiceController = activity.getVoiceController()
        val engine = voiceController.getEngine()
        when (SpeechVoice.mVoicePlatForm) {
            // Platform 1 sends the asr manager a JSON start command asking for audio data and a
            // PCM output file. Platform 2 uses AsrStarter with the engine's context and config.
            // Any other value starts nothing.
            1 -> {
                val params = HashMap<String, Any>()
                params["accept-audio-data"] = true
                val externalFilesDir = SpeechVoice.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                // Falls back to a fixed folder under external storage when the app's documents
                // directory is missing, giving ".../Android/data/ywsdk/tempVoice.pcm".
                val tempPath = if (externalFilesDir != null && externalFilesDir.exists()) externalFilesDir.absolutePath
                else Environment.getExternalStorageDirectory().absolutePath + "/Android/data/ywsdk"
                params["outfile"] = "${tempPath}/tempVoice.pcm"

                engine.asrManager?.let { asrManager ->
                    if (!AsrManager.initialized) {
                        ActivityStack.onRecognizerReleased()
                        log("release() was called")
                    }
                    val json = JSONObject(params).toString()
                    log("识别参数（反馈请带上此行日志）$json")
                    asrManager.eventManager.send("asr.start", json, null, 0, 0)
                }
            }
            2 -> {
                // Nothing starts unless both context and config are present.
                engine.context?.let { context ->
                    engine.config?.let { config ->
                        AsrStarter.instance.start(context, config, HashMap())
                    }
                }
            }
        }
        //回调接口
        voiceController.listener?.onResult()

        // The held set is cleared and reset() runs before the null checks, so a new scale animator
        // or set is built only where the holder has none afterwards.
        activity.getAnimators().apply {
            with(activity.findViewById<ConstraintLayout>(R.id.cl_content)) {
                //如果动画集合对象不为空，则将其设为null
                animatorSet?.let {
                    animatorSet = null
                }

                reset()//重置动画
                scaleXAnimator ?: run {
                    // Grows the content to 115% on both axes over 200 ms, with the two animators
                    // played together.
                    ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.15f)
                        .apply {
                            duration = 200
                            scaleXAnimator = this
                        }
                }
                scaleYAnimator ?: run {
                    ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.15f)
                        .apply {
                            duration = 200
                            scaleYAnimator = this
                        }
                }
                animatorSet ?: run {
                    animatorSet = AnimatorSet()
                        .apply {
                            play(scaleXAnimator).with(scaleYAnimator)
                            start()
                        }
                }
            }
        }
    }

    override fun onReading() {
        SpeechVoiceActivity.showTipKey(activity, "tip_reading")
    }

    /**
     * Mirrors the press animation from 1.15 back to 1.0, reading the holder through getAnimatorsOf
     * instead of getAnimators.
     */
    override fun onRecordEnd() {
        SpeechVoiceActivity.getAnimatorsOf(activity)
            .let { animators ->
                with(activity.findViewById<ConstraintLayout>(R.id.cl_content)) {
                    //如果动画集合对象不为空，则将其设为null
                    animators.animatorSet?.let {
                        animators.animatorSet = null
                    }

                    animators.reset()
                    animators.scaleXAnimator ?: run {
                        ObjectAnimator.ofFloat(this, "scaleX", 1.15f, 1.0f)
                            .apply {
                                duration = 200
                                animators.scaleXAnimator = this
                            }
                    }
                    animators.scaleYAnimator ?: run {
                        ObjectAnimator.ofFloat(this, "scaleY", 1.15f, 1.0f)
                            .apply {
                                duration = 200
                                animators.scaleYAnimator = this
                            }
                    }
                    animators.animatorSet ?: run {
                        animators.animatorSet = AnimatorSet()
                            .apply {
                                play(animators.scaleXAnimator).with(animators.scaleYAnimator)
                                start()//开始播放动画
                            }
                    }
                }
            }

        activity.getVoiceController().stopRecording()

        // If recognition heard speech during this press, no tip is shown; otherwise tip 6001
        // follows once recording stops.
        if (activity.speechHeard) {
            return
        }
        activity.updateTipByType(6001)
    }

    override fun onNoVoice() {
        SpeechVoiceActivity.showTipKey(activity, "tip_no_voice")
    }

    override fun onRelease() {
        SpeechVoiceActivity.releaseVoiceController(activity)
    }
}
