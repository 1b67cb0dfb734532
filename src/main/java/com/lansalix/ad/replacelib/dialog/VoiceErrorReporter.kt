/*
 * Acts on speech recognition outcomes for the controller's current ad. Errors are reported to the
 * server and to the controller's listener. A recognized phrase triggers an upload of the recording
 * and then a call to verifyAd.
 */
package com.lansalix.ad.replacelib.dialog

import android.os.Environment
import com.lansalix.ad.bean.request.UploadErrorData
import com.lansalix.ad.bean.request.UploadVoiceFileInfo
import com.lansalix.ad.bean.response.ChannelResValidBean
import com.lansalix.ad.entrance.SpeechVoice
import java.io.File

internal class VoiceErrorReporter(private val controller: AdVoiceController) : VoiceResultCallback {
    override fun onUploadError(errorCode: Int, errorMsg: String) {
        val currentAd = controller.currentAd
        // Without a current ad the id "0" is sent. toInt throws NumberFormatException for an id
        // that is not numeric.
        val adId = currentAd?.data?.adId ?: "0"
        val errorData =
            UploadErrorData(
                adId.toInt(), SpeechVoice.mAppId,
                0, 0, SpeechVoice.mMediaUserId, errorMsg
            )
        val dataJson = toJson(errorData)
        post(
            ApiUrls.DEVICE_ERROR_URL,
            dataJson, DeviceErrorCallback(), ChannelResValidBean::class.java
        )
        // The listener gets the original errorCode, whatever the error post returns.
        controller.listener?.onFail(errorCode)
    }

    override fun onVoiceResult(result: String) {
        // runCatching absorbs any failure while building the path or starting the upload, so
        // verification below still runs.
        runCatching {
            val params = toJson(UploadVoiceFileInfo(controller.currentAd?.data?.logId, 1))
            // When the app's documents directory is null or does not exist, a fixed folder under
            // external storage is used.
            val filePath =
                SpeechVoice.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    ?.takeIf { it.exists() }?.absolutePath
                    ?: "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/ywsdk"
            val file = File("$filePath/tempVoice.pcm")
            upload(ApiUrls.UPLOAD_URL, params, file, UploadFileCallback())
        }
        // Nothing is verified without a current ad. The recognized text is checked with type 0.
        controller.currentAd?.let { controller.verifyAd(it, result, 0) }
    }
}
