package com.lansalix.ad.entrance

import com.lansalix.ad.bean.response.LoginResult
import com.lansalix.ad.replacelib.dialog.AppUtils
import com.lansalix.ad.replacelib.dialog.DataCallback

/** Stores the login token and track id, then fetches the ad; a failure ends the load and tells the host. */
class LoginCallback : DataCallback {
    override fun getDataSuccess(data: Any?) {
        val result = data as? LoginResult
        val token = result?.data?.token
        if (result == null || token.isNullOrEmpty()) {
            getDataFail(result?.msg ?: "登录失败", result?.code ?: 0)
            return
        }
        AppUtils.putValue("speech_token", token)
        AppUtils.putValue("speech_track_id", result.data.trackId ?: "")
        SpeechVoice.getDetailData()
    }

    override fun getDataFail(errMsg: String?, code: Int) {
        SpeechVoice.dismissLoading()
        SpeechVoice.mLoginBack = true
        SpeechVoice.mVoiceResultListener?.voiceError(SpeechVoice.ERROR_LOGIN, errMsg ?: "")
    }
}
