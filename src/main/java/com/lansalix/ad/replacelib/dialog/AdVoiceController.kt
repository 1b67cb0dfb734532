/*
 * Sends a recognized spoken answer for an ad to the server and reports the verdict through
 * listener; it also stops ASR recording. verifyAd stores the ad in currentAd, which other classes
 * read as shared state.
 */
package com.lansalix.ad.replacelib.dialog

import com.lansalix.ad.bean.request.AdVaildCheckInfo
import com.lansalix.ad.bean.response.MatchContentResultBean
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice

internal class AdVoiceController {
    /**
     * The VoiceEngine is created on the first getEngine call and reused after that.
     */
    val engineLazy = lazy { VoiceEngine() }

    var currentAd: SingleAdDetailBean? = null
    var listener: AdVerifyListener? = null

    fun getEngine() = engineLazy.value

    fun verifyAd(ad: SingleAdDetailBean, query: String, type: Int) {
        this.currentAd = ad
        val data = AdVaildCheckInfo(
            ad.data.logId,
            ad.data.titleId, ad.data.sloganId,
            ad.data.pageId,
            ad.data.adId, query, 2, type
        )
        val adVaildCheckJsStr = toJson(data)
        post(
            ApiUrls.SPOT_VOICE_URL,
            adVaildCheckJsStr,
            object : DataCallback {
                override fun getDataSuccess(data: Any?) {
                    val matchResult = data as? MatchContentResultBean
                    log("数据请求成功  " + matchResult?.data?.isVoiceCorrect)
                    // An isVoiceCorrect of 0 is a wrong answer, and it calls onFail(9001) and then
                    // onError(9001). Any other value reaches onSuccess. So does a missing data
                    // field, or a response that is not a MatchContentResultBean, in which case the
                    // cast gives null.
                    if ((matchResult != null) && (matchResult.data != null) && (matchResult.data.isVoiceCorrect == 0)) {
                        listener?.onFail(9001)
                        listener?.onError(9001)
                    } else {
                        listener?.onSuccess(matchResult)
                    }
                }

                override fun getDataFail(error: String?, code: Int) {
                    // Code 8004 is passed through unchanged, and any other code becomes 9001; for
                    // example, 500 becomes 9001. onFail is always called before onError.
                    val resultCode = when (code) {
                        8004 -> 8004
                        else -> 9001
                    }
                    listener?.onFail(resultCode)
                    listener?.onError(resultCode)
                    log("数据请求失败  $resultCode")
                }
            }, MatchContentResultBean::class.java
        )
    }

    /**
     * The listener hears onStop first. Only voice platform 1 sends "asr.stop", and nothing is sent
     * when asrManager is null. An uninitialized AsrManager is logged and reported to
     * AsrStateChecker, yet the stop command is still sent.
     */
    fun stopRecording() {
        listener?.onStop()
        with(getEngine()) {
            when (SpeechVoice.mVoicePlatForm) {
                1 -> asrManager?.let {
                    log("停止录音")
                    if (!AsrManager.initialized) {
                        AsrStateChecker.onReleased()
                        logError("release() was called")
                    }
                    it.eventManager.send("asr.stop", "{}", null, 0, 0)
                }
            }
        }
    }
}
