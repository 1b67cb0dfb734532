/*
 * Connects one voice page to the speech recogniser. init stores the page and the result callback,
 * creates VoiceMessageHandler, and builds an AsrManager whose events reach the inner
 * RecogCallback. Partial and final results fire onSpeech. A final result or a finish error becomes
 * a Message that is handed straight to the handler. release cancels recognition, unregisters the
 * listener and clears the callbacks.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.content.Context
import android.os.Message
import com.lansalix.ad.R

/**
 * The recogniser of one voice page: Baidu ASR events become messages for VoiceMessageHandler, which
 * hands the recognised text (or the error) to resultCallback.
 */
internal class VoiceEngine {
    var asrManager: AsrManager? = null
    var context: Context? = null
    var config: Any? = null
    var resultCallback: VoiceResultCallback? = null
    var onSpeech: (() -> Unit)? = null
    private var messageListener: MessageListener? = null

    fun init(activity: Activity, callback: VoiceResultCallback) {
        context = activity
        resultCallback = callback
        messageListener = VoiceMessageHandler(this, activity)
        asrManager = AsrManager(activity, AsrEventListener(RecogCallback()))
    }

    fun release() {
        asrManager?.let {
            it.eventManager.send("asr.cancel", "{}", null, 0, 0)
            it.eventManager.unregisterListener(it.listener)
        }
        asrManager = null
        AsrManager.initialized = false
        resultCallback = null
        onSpeech = null
    }

    private fun send(what: Int, text: String) {
        // The message is handled at once on the calling thread, not queued on a Looper.
        messageListener?.handleMessage(Message.obtain().also {
            it.what = what
            it.obj = text
        })
    }

    private inner class RecogCallback : AudioCallback {
        override fun onAsrPartialResult(results: Array<String>?, recogResult: RecogResult?) {
            if (!results.isNullOrEmpty()) onSpeech?.invoke()
        }

        override fun onAsrFinalResult(results: Array<String>?, recogResult: RecogResult?) {
            // Only the first candidate is sent, with message code 6; a null or empty result array
            // sends nothing.
            val text = results?.firstOrNull() ?: return
            onSpeech?.invoke()
            send(6, "识别结果为$text")
        }

        override fun onAsrFinishError(errorCode: Int, subErrorCode: Int, description: String?, recogResult: RecogResult?) {
            // The sub-error code doubles as the message code, and nothing is sent before init has
            // set context.
            val error = context?.getString(R.string.xz_voice_error_string) ?: return
            send(subErrorCode, "$error：$errorCode-$subErrorCode $description")
        }
    }
}
