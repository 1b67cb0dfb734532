package com.lansalix.ad.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechInterceptor
import com.lansalix.ad.bean.request.BaseAdInfo
import com.lansalix.ad.replacelib.dialog.ActivityStack
import com.lansalix.ad.replacelib.dialog.AdActionHelper
import com.lansalix.ad.replacelib.dialog.AdLaunchData
import com.lansalix.ad.replacelib.dialog.AdWebViewClient
import com.lansalix.ad.replacelib.dialog.DownloadStartListener
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/** An ad's H5 landing page opened from a click (extras "url", "showNavLayout", "baseAdInfo"). */
class SpeechWebActivityDirect : Activity() {
    var baseAdInfo: BaseAdInfo? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_web)
        ActivityStack.add(this)
        baseAdInfo = intent.getSerializableExtra("baseAdInfo") as? BaseAdInfo
        findViewById<FrameLayout>(R.id.top_title_layout)!!.visibility =
            if (intent.getBooleanExtra("showNavLayout", false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<LollipopFixedWebView>(R.id.web_view)!!.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = AdWebViewClient(this@SpeechWebActivityDirect)
            setDownloadListener(DownloadStartListener(this@SpeechWebActivityDirect))
            loadUrl(SpeechInterceptor.resolve(intent.getStringExtra("url") ?: ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)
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
