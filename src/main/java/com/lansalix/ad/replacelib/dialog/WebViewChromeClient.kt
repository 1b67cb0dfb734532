/*
 * WebView chrome client for SpeechWebViewActivity. It confirms JavaScript alerts silently, grants
 * only audio capture, shows progress and hides the loading panel at 100. Unlike
 * LocationWebChromeClient, it has no showLoading flag. It also shows any non-empty page title,
 * whether or not the activity sets a title of its own.
 */
package com.lansalix.ad.replacelib.dialog

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lansalix.ad.R
import com.lansalix.ad.ui.activity.SpeechWebViewActivity

internal class WebViewChromeClient(private val activity: SpeechWebViewActivity) : WebChromeClient() {

    /**
     * Returning true after confirming marks the alert as handled, so no dialog is shown.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        result?.confirm()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only audio capture is granted; a request without it gets no answer.
            request?.resources?.forEach {
                if (it == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                    request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
                }
            }
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        when (newProgress) {
            100 -> {
                // At 100 the panel is hidden only if it is visible and the activity is not
                // finishing. Every other value updates the progress bar.
                if (!activity.isFinishing && activity.findViewById<ConstraintLayout>(R.id.cl_loading).isVisible) {
                    activity.findViewById<ConstraintLayout>(R.id.cl_loading).visibility =
                        View.INVISIBLE
                }
            }

            else -> activity.findViewById<ProgressBar>(R.id.loading_progress).progress = newProgress
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null or empty title leaves the bar as it is, so the previous title stays shown.
        if (!TextUtils.isEmpty(title)) {
            activity.findViewById<FrameLayout>(R.id.top_title_layout).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.status_bar_title).text = title
        }
    }
}
