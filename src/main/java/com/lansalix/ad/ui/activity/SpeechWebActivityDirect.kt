package com.lansalix.ad.ui.activity

import android.view.View
import android.widget.FrameLayout
import com.lansalix.ad.R
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.replacelib.dialog.AdActionHelper
import com.lansalix.ad.replacelib.dialog.AdLaunchData
import com.lansalix.ad.replacelib.dialog.AdWebViewClient
import com.lansalix.ad.replacelib.dialog.DownloadStartListener
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/** An ad's H5 landing page opened from a click (extras "url", "showNavLayout", "baseAdInfo"). */
class SpeechWebActivityDirect : SpeechWebViewActivity() {
    var baseAdInfo: BaseAdInfo? = null
        private set

    override fun setUp(webView: LollipopFixedWebView) {
        baseAdInfo = intent.getSerializableExtra("baseAdInfo") as? BaseAdInfo
        findViewById<FrameLayout>(R.id.top_title_layout)!!.visibility =
            if (intent.getBooleanExtra("showNavLayout", false)) View.VISIBLE else View.GONE
        webView.webViewClient = AdWebViewClient(this)
        webView.setDownloadListener(DownloadStartListener(this))
    }

    companion object {
        @JvmStatic
        fun handleDownload(activity: SpeechWebActivityDirect, adName: String, pkg: String, url: String) {
            val info = activity.baseAdInfo ?: BaseAdInfo()
            AdActionHelper.launch(
                activity, AdLaunchData(
                    info.logId, info.titleId, info.sloganId, info.pageId, info.adId, info.fromPage, 2,
                    info.downloadFromDetail, info.iconUrl, url, pkg, adName
                ), false
            )
        }
    }
}
