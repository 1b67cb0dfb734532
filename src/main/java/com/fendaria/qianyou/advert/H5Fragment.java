/*
 * newInstance puts the URL in the fragment arguments; onCreateView reads it back, builds a WebView
 * with JavaScript and DOM storage on and loads it. The WebView lives only from onCreateView to
 * onDestroyView: outside that span getWebView returns null, canGoBack reads false and the other
 * methods skip the view. loadUrl also replaces url, so a later firstLoad or refresh goes to the
 * newest URL.
 */
package com.fendaria.qianyou.advert;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nav.base.fragment.TabFragment;

/**
 * The app's web page: a WebView that opens its URL inside the app. Hosts go back in its history,
 * load another URL, reload it, or load the first URL again.
 */
public class H5Fragment extends TabFragment {
    public static final String KEY_URL = "url";
    protected WebView webView;
    protected String url;

    public static H5Fragment newInstance(String url) {
        return withUrl(new H5Fragment(), url);
    }

    /**
     * Generic so subclasses reuse the argument setup and get their own type back.
     */
    protected static <T extends H5Fragment> T withUrl(T fragment, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        firstLoad();
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Loads the fragment's own URL from the start. */
    public void firstLoad() {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void loadUrl(String newUrl) {
        if (TextUtils.isEmpty(newUrl)) return;
        url = newUrl;
        if (webView != null) webView.loadUrl(newUrl);
    }

    public void refresh() {
        if (webView == null) return;
        // With no page in the view yet, reload would have nothing to repeat, so the stored url is
        // loaded instead.
        if (TextUtils.isEmpty(webView.getUrl())) {
            firstLoad();
        } else {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulled after destroy so hosts calling goBack or refresh later reach no destroyed
            // view.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
