/*
 * Data carriers for the SDK's server calls. They cover login and status checks with device ids,
 * age, sex and permission flags, as well as event reports, ad clicks, downloads, validity checks,
 * error uploads and voice-file uploads. Most are immutable data classes. BaseAdInfo is a mutable
 * Serializable holder, and AppInfo is also Serializable.
 */
package com.lansalix.ad.bean.request

import java.io.Serializable

data class LoginInfo(
    val imei: String,
    val oaid: String,
    val app_id: Int,
    val app_secret: String,
    val media_user_id: String,
    val user_age: Int,
    val sex: Int,
    val speech_reward: String,
    val storage_permiss: Int,
    val phone_permiss: Int,
    val audio_permiss: Int,
    val uuid: String,
    val android_id: String
)

data class CheckStatusInfo(
    val app_id: Int,
    val oaid: String,
    val imei: String,
    val app_secret: String,
    val speech_reward: String,
    val sex: Int,
    val user_age: Int,
    val media_user_id: String
)

data class ReportInfo(
    val trackId: String,
    val event: String,
    val platform: String,
    val sdkVersion: String,
    val adId: String?,
    val sloganId: Int,
    val time: String,
    val ext: String
)

data class UnreadExit(val adId: String?, val type: String)

data class AdClickInfo(val logId: Int, val titleId: Int, val sloganId: Int, val pageId: Int, val adId: String?, val fromPage: Int)

data class AppDownloadSuccessInfo(
    val pageId: Int,
    val adId: String?,
    val logId: Int,
    val titleId: Int,
    val sloganId: Int,
    val packageName: String
)

/**
 * Unlike the data classes, its fields are mutable and start at 0, null or false. That lets it be
 * filled in step by step.
 */
class BaseAdInfo : Serializable {
    var logId = 0
    var titleId = 0
    var sloganId = 0
    var pageId = 0
    /**
     * Nullable, as adId is in every class here that has one.
     */
    var adId: String? = null
    var fromPage = 0
    var downloadFromDetail = false
    var iconUrl: String? = null
}

data class AdVaildCheckInfo(
    val logId: Int,
    val titleId: Int,
    val sloganId: Int,
    val pageId: Int,
    val adId: String?,
    val query: String,
    val platform: Int,
    val type: Int
)

data class UploadErrorData(
    val adId: Int,
    val appId: Int,
    val errorType: Int,
    val platform: Int,
    val mediaUserId: String,
    val errorMsg: String
)

/**
 * logId is nullable, so an upload can be sent without one.
 */
data class UploadVoiceFileInfo(val logId: Int?, val type: Int)

data class AppInfo(val appName: String, val packageName: String) : Serializable
