/*
 * Each subclass only fixes the tag of the log line. Success logs "<tag> ok" and failure logs
 * "<tag> failed: <code> <message>", e.g. "click-up failed: 500 null" when the message is null.
 */
package com.lansalix.ad.replacelib.dialog

/** Report callbacks whose answer needs no handling beyond a log line. */
open class LogDataCallback(private val name: String) : DataCallback {
    override fun getDataSuccess(data: Any?) = log("$name ok")

    override fun getDataFail(errMsg: String?, code: Int) = log("$name failed: $code $errMsg")
}

class ClickUploadCallback : LogDataCallback("click-up")

class EventReportCallback : LogDataCallback("event-report")

class UnreadExitCallback : LogDataCallback("unread-exit")

class DeviceErrorCallback : LogDataCallback("device-error")

class UploadFileCallback : LogDataCallback("voice-upload")
