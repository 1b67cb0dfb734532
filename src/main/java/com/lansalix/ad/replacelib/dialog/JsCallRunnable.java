/*
 * Builds a JavaScript call from the activity's scriptPrefix, a function name and an optional
 * string argument, then evaluates it in the activity's web view without reading the result. It is
 * a Runnable because WebView methods must run on the UI thread.
 */
package com.lansalix.ad.replacelib.dialog;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechWebActivity;
import com.lansalix.ad.ui.custom.LollipopFixedWebView;

import org.json.JSONObject;

public final class JsCallRunnable implements Runnable {

    public final SpeechWebActivity activity;
    public final String functionName;
    public final String argument;

    public JsCallRunnable(SpeechWebActivity speechWebActivity, String functionName, String argument) {
        this.activity = speechWebActivity;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.activity.scriptPrefix);
        sb.append(this.functionName);
        sb.append("(");
        // A null argument produces an empty call such as fn(); an argument a"b becomes fn("a\"b").
        if (this.argument != null) {
            // quoted and escaped as a JavaScript string literal
            sb.append(JSONObject.quote(this.argument));
        }
        sb.append(")");
        AppUtilsKt.log("download evaluateJavascript string = " + sb);
        LollipopFixedWebView webView = (LollipopFixedWebView)activity.findCachedView(R.id.web_view);
        webView.evaluateJavascript(sb.toString(), null);
    }
}
