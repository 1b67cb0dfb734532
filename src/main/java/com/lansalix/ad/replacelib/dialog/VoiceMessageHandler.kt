/*
 * Sorts engine messages into recognition results or errors and forwards each one to the engine's
 * resultCallback. Messages that match neither rule are only logged.
 */
package com.lansalix.ad.replacelib.dialog

import android.app.Activity
import android.os.Message
import com.lansalix.ad.R

internal class VoiceMessageHandler(
    private val engine: VoiceEngine,
    private val context: Activity
) : MessageListener {

    override fun handleMessage(msg: Message) {
        log("返回数据  ${msg.what},${msg.obj}")
        when {
            // Code 6 with the result marker becomes a result. The marker and every newline are
            // removed, and the remaining text is passed on as the recognized phrase.
            msg.what == 6 && msg.obj.toString().contains("识别结果为") -> {
                val rawResult = msg.obj.toString().replace("识别结果为", "").replace("\n", "")
                log("解析结果  $rawResult")
                engine.resultCallback?.onVoiceResult(rawResult)
            }

            // Other codes whose text contains the error string become errors. Codes 2004, 8004 and
            // 9001 are forwarded as they are, and any other code, such as 500, is reported as
            // 7001.
            msg.what != 6 && msg.obj.toString().contains(context.getString(R.string.xz_voice_error_string)) -> {
                if (msg.what == 2004)
                    engine.resultCallback?.onUploadError(msg.what, msg.obj.toString())
                else when (msg.what) {
                    8004, 9001 -> engine.resultCallback?.onUploadError(
                        msg.what,
                        msg.obj.toString()
                    )

                    else -> engine.resultCallback?.onUploadError(7001, msg.obj.toString())
                }
            }
        }
    }
}
