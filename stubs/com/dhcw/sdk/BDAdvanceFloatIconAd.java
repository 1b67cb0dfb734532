// Stand-in for BianXianMao (dhcw) ad SDK: a float icon (a small labelled box) put into the given container.
package com.dhcw.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BDAdvanceFloatIconAd extends BDAdvanceBaseAppNative {
    private final ViewGroup container;
    private BDAdvanceFloatIconListener listener;
    private BDAppNativeOnClickListener clickListener;

    public BDAdvanceFloatIconAd(Activity activity, ViewGroup container, String adId) {
        super(activity, adId);
        this.container = container;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void setBdAppNativeOnClickListener(BDAppNativeOnClickListener listener) {
        clickListener = listener;
    }

    public void loadAd() {
        main().post(() -> {
            if (container == null || activity.isFinishing()) {
                if (listener != null) listener.onAdFailed();
                return;
            }
            TextView icon = box(activity, "Float ad");
            icon.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
                openPage();
            });
            container.addView(icon);
            if (listener != null) listener.onAdShow();
        });
    }

    @Override
    void onPageClick(int type, String desc) {
        if (clickListener != null) clickListener.onClick(type, desc);
    }

    @Override
    void onPageClosed() {
        if (listener != null) listener.onActivityClosed();
        if (clickListener != null) clickListener.onActivityClosed();
    }
}
