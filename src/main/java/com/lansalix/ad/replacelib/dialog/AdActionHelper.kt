/*
 * Handles a click on an ad by optionally reporting the click and then opening the ad. Type 1 opens
 * the ad's URL in an in-app web page. Any other type opens the installed app, or else tries an
 * install, or else starts a download service. The tracking ids in AdLaunchData flow into whichever
 * request, report or Intent the chosen branch builds.
 */
package com.lansalix.ad.replacelib.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lansalix.ad.bean.request.AdClickInfo
import com.lansalix.ad.bean.request.AppDownloadSuccessInfo
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.ui.activity.SpeechWebActivityDirect
import com.lansalix.ad.utils.download.Speech_MyDownloadService

internal class AdActionHelper {
    companion object {
        /**
         * When upload is false, the click report is skipped but the navigation below still runs.
         * The report's outcome goes only to ClickUploadCallback and does not decide whether
         * navigation happens.
         */
        fun launch(context: Context, data: AdLaunchData, upload: Boolean) {
            // 1. 上报点击埋点
            if (upload) {
                post(
                    ApiUrls.CLICK_UP_URL,
                    toJson(
                        AdClickInfo(
                            data.logId,
                            data.titleId,
                            data.sloganId,
                            data.pageId,
                            data.adId,
                            data.fromPage
                        )
                    ),
                    ClickUploadCallback()
                )
            }

            // 2. 执行跳转
            if (data.type == 1) { // H5
                // The tracking ids are copied into a serializable BaseAdInfo so the web page
                // receives them under the "baseAdInfo" extra. In this branch downloadUrl is the
                // page URL that is loaded, not a file.
                val info = BaseAdInfo().apply {
                    logId = data.logId; titleId = data.titleId; sloganId = data.sloganId
                    pageId = data.pageId; adId = data.adId; fromPage = data.fromPage
                    downloadFromDetail = data.downloadFromDetail; iconUrl = data.iconUrl
                }
                val intent = Intent(context, SpeechWebActivityDirect::class.java)
                intent.putExtra("url", data.downloadUrl)
                intent.putExtra("showNavLayout", true)
                val bundle = Bundle()
                bundle.putSerializable("baseAdInfo", info)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else { // APP
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, and then control falls through to the install step.
                context.packageManager.getLaunchIntentForPackage(data.appPackageName)?.let {
                    context.startActivity(it)
                    ReportTracker.reporter.report(
                        AppDownloadSuccessInfo(
                            data.pageId,
                            data.adId,
                            data.logId,
                            data.titleId,
                            data.sloganId,
                            data.appPackageName
                        )
                    )
                    // Returning here keeps an app that was just opened from also being installed
                    // or downloaded.
                    return
                }

                // 3. 未安装：先尝试安装，否则开始下载
                if (ApkInstallHelper.tryInstall(context, data.appName, data.logId)) return

                // Reached only when the app could not be launched and tryInstall returned false.
                // The service reads the action "ACTION_START" and the file info under
                // "ywSDKFileInfo".
                DownloadFileInfo(
                    data.downloadUrl,
                    data.appName,
                    data.iconUrl,
                    data.logId
                ).also { info ->
                    context.startService(Intent(context, Speech_MyDownloadService::class.java).apply {
                        action = "ACTION_START";
                        putExtra("ywSDKFileInfo", info)
                    })
                }
            }
        }
    }
}
