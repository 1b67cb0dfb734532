/*
 * Turns a WebView download request into a download task for the ad being shown now. The name,
 * package and log id come from the shared SpeechVoice.mCurrentAdDetailBean; only the URL comes
 * from the request itself.
 */
package com.lansalix.ad.replacelib.dialog

import android.webkit.DownloadListener
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity

internal class AdDownloadListener(private val activity: SpeechWebLocationActivity) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        val detailBean = SpeechVoice.mCurrentAdDetailBean
        detailBean?.let {
            val singleDetailBean = it.data
            val adName = singleDetailBean.adName
            val appPackageName = singleDetailBean.packageName
            // If no ad is current, or the name, package or URL is null, no task is added and the
            // request is dropped.
            if ((adName != null) && (appPackageName != null) && (url != null)) {
                val logId = singleDetailBean.logId
                SpeechWebLocationActivity.addDownloadTask(
                    activity,
                    adName,
                    appPackageName,
                    url,
                    logId
                )
            }
        }
    }
}
