/*
 * Hosts the game web page, adds a bottom ad slot under it, and registers a JavaScript bridge.
 * Calls from the page are posted to a main-thread handler, which starts a reward video, a native
 * ad load or a gift popup. Each of these gets a Listener that wraps this fragment, and code
 * outside the class reaches the fragment's state through the static helpers. The page hears back
 * through callPage. onCreateView must run before any bridge call, because it sets adHelper and
 * registers the bridge on webView. onDestroyView clears the pending tasks, the popup and adHelper,
 * so the helpers can return null afterwards.
 */
package com.fendaria.qianyou.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.fendaria.qianyou.advert.H5Fragment;
import com.fendaria.qianyou.bean.Giftjson;
import com.fendaria.qianyou.ui.popup.AdvertPopup;
import com.fendaria.qianyou.ui.popup.CommonPopup;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import app.ads.reward.NativeAdLoader;
import app.ads.reward.RewardVideoManager;
import app.home.listener.VoiceAdListener;
import app.home.listener.VoiceGiftListener;
import app.home.listener.VoiceViewListener;
import app.net.AppConfig;

/**
 * The game tab: the app's game page, which asks the app through its "android" bridge for reward
 * videos (the result goes back to the page's onAdResult), for a native ad under the page, and for
 * gift popups. Jump events open a target inside the page.
 */
public class VoiceFragment extends H5Fragment {
    /** The fragment as the voice listeners hold it. */
    public static class Listener {
        /**
         * Set once in the constructor; listeners use it with the static helpers below to reach the
         * fragment's handler, ad slot and popups.
         */
        public final VoiceFragment fragment;

        public Listener(VoiceFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Shows a rendered native ad at the bottom of the page, or hides the slot. */
    public static class AdHelper {
        private final FrameLayout container;

        AdHelper(FrameLayout container) {
            this.container = container;
        }

        public void showAd(View view) {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // still has one, so the ad view is first detached from wherever it was.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            // Clears any earlier ad so the slot holds one ad at a time.
            container.removeAllViews();
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        }

        public void onAdError() {
            container.removeAllViews();
            // GONE rather than INVISIBLE, so an empty slot takes no space at the bottom of the
            // page.
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Bridge methods post their work here, and onDestroyView removes whatever is still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdHelper adHelper;
    private AdvertPopup giftPopup;
    /**
     * Set by handleOpenTarget and consumed once in onHiddenChanged; null means nothing is waiting.
     */
    private String pendingTarget;

    public static VoiceFragment newInstance() {
        return withUrl(new VoiceFragment(), AppConfig.webUrl + "game");
    }

    public static void reportAdResult(VoiceFragment fragment, String result) {
        // The result is passed as a quoted string, e.g. result "1" runs javascript:onAdResult('1')
        // in the page.
        fragment.callPage("onAdResult", result);
    }

    public static Handler getHandler(VoiceFragment fragment) {
        return fragment.handler;
    }

    public static AdHelper getAdHelper(VoiceFragment fragment) {
        // Returns null before onCreateView and after onDestroyView, so callers must check it.
        return fragment.adHelper;
    }

    public static void dismissGiftPopup(VoiceFragment fragment) {
        // Null-safe and clears the field, so a repeated call does nothing.
        if (fragment.giftPopup != null) {
            fragment.giftPopup.dismiss();
            fragment.giftPopup = null;
        }
    }

    /** Shows what a gift of the given type holds: 1 gold beans, 2 a red packet, else a surprise. */
    public static void showGiftPopup(VoiceFragment fragment, int popType) {
        Activity activity = fragment.getActivity();
        // With no activity, nothing is shown and the page is not told.
        if (activity == null) return;
        // popType 1 picks the first title, 2 the second, and any other value, e.g. 0 or 3, the
        // third.
        String title = popType == 1 ? "金豆礼包" : popType == 2 ? "现金红包" : "神秘礼物";
        AdvertPopup popup = new CommonPopup(activity, title, "收下", "", "0");
        fragment.giftPopup = popup;
        new XPopup.Builder(activity).asCustom(popup).show();
        // The page learns which type was opened, e.g. popType 2 runs onGiftOpened('2').
        fragment.callPage("onGiftOpened", String.valueOf(popType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        // Stacks the web view and the ad slot in one FrameLayout so the ad can sit over the bottom
        // of the page.
        page.addView(super.onCreateView(inflater, container, savedInstanceState));
        // Must follow super.onCreateView, since webView is read only after that call returns; the
        // page calls these methods as android.showRewardVideo(...) and so on.
        webView.addJavascriptInterface(new Bridge(), "android");
        FrameLayout adLayout = new FrameLayout(inflater.getContext());
        adLayout.setVisibility(View.GONE);
        // WRAP_CONTENT with BOTTOM gravity keeps the slot as tall as the ad and pinned to the
        // bottom edge.
        page.addView(adLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adHelper = new AdHelper(adLayout);
        return page;
    }

    private void callPage(String function, String argument) {
        // Skipped without a web view (before creation or after destruction); no result comes back.
        // Example: ("onGiftOpened", "1") runs javascript:onGiftOpened('1').
        if (webView != null) webView.evaluateJavascript("javascript:" + function + "('" + argument + "')", null);
    }

    /** Opens the target (e.g. "ShanHu", a super-double page type) inside the game page. */
    public void onActionEvent(String type) {
        // A null or empty type is ignored and nothing is loaded.
        if (TextUtils.isEmpty(type)) return;
        // Reloads the game page with the target as a query, e.g. type "abc" loads webUrl +
        // "game?target=abc".
        loadUrl(AppConfig.webUrl + "game?target=" + type);
    }

    /** Keeps the target until the tab is shown next. */
    public void handleOpenTarget(String type) {
        // Only the latest target is kept; a later call overwrites an earlier one.
        pendingTarget = type;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the tab becomes visible through a show/hide change.
        if (!hidden && pendingTarget != null) {
            String target = pendingTarget;
            // Cleared before loading, so showing the tab again does not reload the same target.
            pendingTarget = null;
            onActionEvent(target);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops queued bridge tasks so none runs against a destroyed view, then closes the popup
        // and drops the ad slot.
        handler.removeCallbacksAndMessages(null);
        dismissGiftPopup(this);
        adHelper = null;
        super.onDestroyView();
    }

    /** What the page may ask of the app; each call runs on the main thread. */
    private class Bridge {
        /**
         * Methods with this annotation are called on a WebView thread, not the main thread, so
         * each one posts its work to the handler.
         */
        @JavascriptInterface
        public void showRewardVideo(String scene) {
            handler.post(() -> {
                // Checked inside the posted task, because the fragment may have detached between
                // the page's call and this run.
                if (getActivity() == null) return;
                RewardVideoManager.getInstance().showRewardVideo(getActivity(), scene, new VoiceAdListener(new Listener(VoiceFragment.this)));
            });
        }

        @JavascriptInterface
        public void loadNativeAd(String scene) {
            handler.post(() -> {
                if (getActivity() == null || webView == null) return;
                // Passes the web view's width so the ad is sized to the page; this is 0 if the
                // view has not been laid out yet.
                NativeAdLoader.getInstance().loadForScene(getActivity(), scene, webView.getWidth(),
                        new VoiceViewListener(new Listener(VoiceFragment.this)));
            });
        }

        @JavascriptInterface
        public void showGift(String json) {
            handler.post(() -> {
                if (getActivity() == null) return;
                // Gson returns null for null or empty input, which the next line turns into no
                // popup.
                Giftjson gift = new Gson().fromJson(json, Giftjson.class);
                if (gift == null) return;
                // Closes any open gift popup first, so giftPopup tracks only the new one.
                dismissGiftPopup(VoiceFragment.this);
                AdvertPopup popup = new CommonPopup(getActivity(), "恭喜获得礼包", "开启礼包", "", "0");
                // The listener receives both the fragment wrapper and the parsed gift.
                popup.setPopupListener(new VoiceGiftListener(new Listener(VoiceFragment.this), gift));
                giftPopup = popup;
                new XPopup.Builder(getActivity()).asCustom(popup).show();
            });
        }
    }
}
