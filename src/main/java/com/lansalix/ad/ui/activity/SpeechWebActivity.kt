package com.lansalix.ad.ui.activity

import android.view.View
import android.webkit.WebViewClient
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/** An H5 page that native code can call into (see JsCallRunnable). */
class SpeechWebActivity : SpeechWebViewActivity() {
    @JvmField
    var scriptPrefix: String = "javascript:"

    private val cachedViews = HashMap<Int, View?>()

    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }

    override fun setUp(webView: LollipopFixedWebView) {
        webView.webViewClient = WebViewClient()
    }
}
