package com.lansalix.ad.replacelib.dialog

import java.io.Serializable

/** What an ad click needs: the ids to report, and the page, package and APK to open. type 1 = H5, else app. */
data class AdLaunchData(
    val logId: Int,
    val titleId: Int,
    val sloganId: Int,
    val pageId: Int,
    val adId: String?,
    val fromPage: Int,
    val type: Int,
    val downloadFromDetail: Boolean,
    val iconUrl: String?,
    val downloadUrl: String,
    val appPackageName: String,
    val appName: String
)

/** One APK download for Speech_MyDownloadService; saved as downloadPath/<appName>.apk. */
data class DownloadFileInfo(val url: String, val appName: String, val iconUrl: String?, val logId: Int) : Serializable
