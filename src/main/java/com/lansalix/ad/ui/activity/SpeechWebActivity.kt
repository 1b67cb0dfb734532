package com.lansalix.ad.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechInterceptor
import com.lansalix.ad.replacelib.dialog.ActivityStack
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/** An H5 page that native code can call into (see JsCallRunnable). */
class SpeechWebActivity : Activity() {
    @JvmField
    var scriptPrefix: String = "javascript:"

    private val cachedViews = HashMap<Int, View?>()

    fun `_$_findCachedViewById`(id: Int): View? = cachedViews.getOrPut(id) { findViewById(id) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_web)
        ActivityStack.add(this)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        (`_$_findCachedViewById`(R.id.web_view) as LollipopFixedWebView).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(SpeechInterceptor.resolve(intent.getStringExtra("url") ?: ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)
    }
}
