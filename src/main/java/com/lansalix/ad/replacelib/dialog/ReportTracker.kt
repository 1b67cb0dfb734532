/*
 * Posts a download-success report as JSON and ignores the answer; reporter is the shared instance.
 */
package com.lansalix.ad.replacelib.dialog

import com.lansalix.ad.bean.request.AppDownloadSuccessInfo

class ReportTracker {
    fun report(info: AppDownloadSuccessInfo) =
        post(ApiUrls.NOTIFY_DOWNLOAD_SUCCESS_URL, toJson(info), EmptyDataCallback())

    companion object {
        val reporter = ReportTracker()
    }
}
