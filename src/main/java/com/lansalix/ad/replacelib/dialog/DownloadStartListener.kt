/*
 * WebView download hook for SpeechWebActivityDirect that pairs each download with the ad currently
 * held in SpeechVoice and passes its name, package name and the URL to handleDownload. Nothing
 * happens when the ad, either field or the URL is null, and the other download arguments are
 * ignored.
 */
package com.lansalix.ad.replacelib.dialog

import android.webkit.DownloadListener
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.ui.activity.SpeechWebActivityDirect

class DownloadStartListener(val activity: SpeechWebActivityDirect) : DownloadListener {

    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val adBean = SpeechVoice.mCurrentAdDetailBean
        val singleAdBean = adBean?.data

        singleAdBean?.let {
            if (it.adName != null && it.packageName != null && url != null) {
                SpeechWebActivityDirect.handleDownload(activity, it.adName, it.packageName, url)
            }
        }
    }

}
