package com.lansalix.ad.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.lansalix.ad.R
import com.lansalix.ad.entrance.SpeechInterceptor
import com.lansalix.ad.replacelib.dialog.ActivityStack
import com.lansalix.ad.replacelib.dialog.WebViewChromeClient
import com.lansalix.ad.ui.custom.LollipopFixedWebView

/**
 * A plain in-SDK web page (the over page or the ad's landing page); the other SDK web pages extend it
 * and set their own clients in setUp.
 */
open class SpeechWebViewActivity : Activity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xzvoice_activity_web)
        ActivityStack.add(this)
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewById<LollipopFixedWebView>(R.id.web_view)!!.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            setUp(this)
            loadUrl(SpeechInterceptor.resolve(intent.getStringExtra("url") ?: ""))
        }
    }

    protected open fun setUp(webView: LollipopFixedWebView) {
        webView.webChromeClient = WebViewChromeClient(this)
        webView.webViewClient = WebViewClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.remove(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, SpeechWebViewActivity::class.java).putExtra("url", url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
