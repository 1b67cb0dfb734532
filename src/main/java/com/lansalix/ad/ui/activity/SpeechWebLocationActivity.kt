package com.lansalix.ad.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechInterceptor
import com.lansalix.ad.bean.response.SingleAdDetailBean
import com.lansalix.ad.entrance.SpeechVoice
import com.lansalix.ad.replacelib.dialog.AdActionHelper
import com.lansalix.ad.replacelib.dialog.AdDownloadListener
import com.lansalix.ad.replacelib.dialog.AdLaunchData
import com.lansalix.ad.replacelib.dialog.LocationWebChromeClient
import com.lansalix.ad.replacelib.dialog.RefreshClickListener
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/** The H5 voice page: the platform's web page for an ad, with a title bar and a refresh button. */
class SpeechWebLocationActivity : SpeechWebViewActivity() {
    var voiceLayerClosed = false
    var showLoading = true
    var pageTitle: String? = null
    var showTitleText = false
    var defaultTitle: String? = null

    @JvmField
    var url: String = ""

    @JvmField
    val refreshAnimation: Lazy<RotateAnimation> = lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 600
        }
    }

    private val cachedViews = HashMap<Int, View?>()

    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }

    override fun setUp(webView: LollipopFixedWebView) {
        SpeechVoice.dismissLoading()
        url = SpeechInterceptor.resolve(intent.getStringExtra("url") ?: "")
        pageTitle = intent.getStringExtra("title")
        defaultTitle = intent.getStringExtra("defaultTitle")
        showTitleText = intent.getBooleanExtra("showTitleText", false)
        (intent.getSerializableExtra("data") as? SingleAdDetailBean)?.let { SpeechVoice.mCurrentAdDetailBean = it }
        (findCachedView(R.id.iv_refresh) as ImageView).apply {
            visibility = View.VISIBLE
            setOnClickListener(RefreshClickListener(this, 500, this@SpeechWebLocationActivity))
        }
        webView.webChromeClient = LocationWebChromeClient(this)
        webView.setDownloadListener(AdDownloadListener(this))
        refreshTitleBar()
    }

    fun refreshTitleBar() {
        val title = if (TextUtils.isEmpty(pageTitle)) defaultTitle else pageTitle
        (findCachedView(R.id.top_title_layout) as FrameLayout).visibility =
            if (showTitleText || voiceLayerClosed) View.VISIBLE else View.GONE
        (findCachedView(R.id.status_bar_title) as TextView).text = title
    }

    companion object {
        @JvmStatic
        fun launchWebActivity(
            activity: Activity, url: String, title: String, defaultTitle: String, showTitleText: Boolean,
            data: SingleAdDetailBean? = null
        ) {
            val intent = Intent(activity, SpeechWebLocationActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("defaultTitle", defaultTitle)
                .putExtra("showTitleText", showTitleText)
            if (data != null) intent.putExtra("data", data)
            activity.startActivity(intent)
        }

        /** A download from the H5 page: open the app if installed, install a finished APK, or download it. */
        @JvmStatic
        fun addDownloadTask(activity: SpeechWebLocationActivity, adName: String, pkg: String, url: String, logId: Int) {
            val ad = SpeechVoice.mCurrentAdDetailBean?.data
            AdActionHelper.launch(
                activity, AdLaunchData(
                    logId, ad?.titleId ?: 0, ad?.sloganId ?: 0, ad?.pageId ?: 0, ad?.adId, 2, 2, false,
                    ad?.iconUrl, url, pkg, adName
                ), true
            )
        }
    }
}
