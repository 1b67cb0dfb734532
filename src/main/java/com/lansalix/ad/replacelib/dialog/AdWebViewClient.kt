/*
 * Runs the ad web page inside SpeechWebActivityDirect. It shows the loading overlay while a page
 * loads and refuses pages whose SSL check fails. It also decides whether a clicked link stays in
 * the WebView or goes to another app.
 */
package com.lansalix.ad.replacelib.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.lansalix.ad.R
import com.lansalix.ad.ui.activity.SpeechWebActivityDirect

class AdWebViewClient(val activity: SpeechWebActivityDirect) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The overlay lookup is skipped once the activity is finishing, so no view work is done
        // while it closes.
        if (!activity.isFinishing) {
            activity.findViewById<RelativeLayout>(R.id.loading).setVisibility(View.GONE)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (!activity.isFinishing) {
            activity.findViewById<RelativeLayout>(R.id.loading).setVisibility(View.VISIBLE)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (handler != null) {
            handler.cancel() // 拒绝不可信的证书
        }
        if (view != null) {
            val settings = view.getSettings()
            settings?.setJavaScriptEnabled(true) // 使能JS解析
        }
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // http and https links load in this same WebView. Any other scheme, such as tel: or a
        // market link, is handed to the system as an ACTION_VIEW intent.
        if (URLUtil.isNetworkUrl(url)) {
            view?.loadUrl(url)
            return true
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(url))
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both branches return true, so the WebView never loads a URL on its own and this method
        // always decides.
        return true
    }
}
