package com.fendaria.qianyou.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendaria.qianyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import common.core.app.ui.listener.PopupListener;

/**
 * The reward popups' common form: title, gold amount, text, a confirm button, a close button and
 * a slot for a native ad under it. Confirm and close both dismiss the popup and then tell the
 * listener.
 */
public class AdvertPopup extends CenterPopupView {
    protected PopupListener popupListener;
    protected TextView titleView;
    protected TextView goldView;
    protected TextView descView;
    protected TextView confirmView;
    protected View closeView;
    protected FrameLayout advertLayout;
    private boolean hideClose;

    public AdvertPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_advert_common;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.tv_popup_title);
        goldView = findViewById(R.id.tv_popup_gold);
        descView = findViewById(R.id.tv_popup_desc);
        confirmView = findViewById(R.id.tv_popup_confirm);
        closeView = findViewById(R.id.iv_popup_close);
        advertLayout = findViewById(R.id.fl_popup_advert);
        closeView.setVisibility(hideClose ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(v -> {
            dismiss();
            if (popupListener != null) popupListener.onClose();
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            onConfirmClick();
        });
        bind();
    }

    /** Fills the texts; subclasses set their own. */
    protected void bind() {
    }

    protected void onConfirmClick() {
        if (popupListener != null) popupListener.onConfirm();
    }

    protected static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public void setHideClose(boolean hideClose) {
        this.hideClose = hideClose;
        if (closeView != null) closeView.setVisibility(hideClose ? View.GONE : View.VISIBLE);
    }

    /** Width in pixels that a native ad may take inside the popup. */
    public int getAdvertWidth() {
        float density = getResources().getDisplayMetrics().density;
        return (int) (268 * density);
    }

    public void showAdvert(View view) {
        if (advertLayout == null || view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        advertLayout.removeAllViews();
        advertLayout.addView(view);
        advertLayout.setVisibility(View.VISIBLE);
    }

    public void hideAdvert() {
        if (advertLayout == null) return;
        advertLayout.removeAllViews();
        advertLayout.setVisibility(View.GONE);
    }

    public void showAd(View view) {
        showAdvert(view);
    }

    public void hideAd() {
        hideAdvert();
    }

    /** Shows that the confirm is being worked on and blocks a second tap. */
    public void showLoading() {
        if (confirmView == null) return;
        confirmView.setEnabled(false);
        confirmView.setText("加载中...");
    }
}
