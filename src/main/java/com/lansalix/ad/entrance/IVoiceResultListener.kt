/*
 * Callback contract for the voice ad flow: muting and unmuting media, readiness with a log id,
 * errors, and closing.
 */
package com.lansalix.ad.entrance

interface IVoiceResultListener {

    /**
     * 封闭语音
     */
    fun closeMediaVoice()

    /**
     * 开启语音
     */
    fun openMediaVoice()

    /**
     * 可以语音了
     */
    fun voiceSuccess(logId: Int)

    /**
     * 语音异常，无法继续使用语音
     */
    fun voiceError(errorCode: Int, message: String)

    /**
     * 语音广告关闭
     */
    fun voiceClose()
}
