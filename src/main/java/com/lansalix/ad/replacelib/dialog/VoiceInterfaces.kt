/*
 * Listener contracts for the voice page: ad-verification outcomes, the recognised text or an
 * upload error, and a sink for Message objects.
 */
package com.lansalix.ad.replacelib.dialog

import android.os.Message
import com.lansalix.ad.bean.response.MatchContentResultBean

interface AdVerifyListener {
    fun onFail(code: Int)

    fun onError(code: Int)

    fun onSuccess(result: MatchContentResultBean?)

    fun onStop()

    fun onResult()
}

interface VoiceResultCallback {
    fun onUploadError(errorCode: Int, errorMsg: String)

    fun onVoiceResult(result: String)
}

interface MessageListener {
    fun handleMessage(msg: Message)
}
