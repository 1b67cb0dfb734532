package com.lansalix.ad.entrance

interface IVoiceCheckStatusListener {
    /** An ad is available for this user. */
    fun checkStatusSuccess()

    /** No ad now, or the check failed. */
    fun checkStatusFail()
}
