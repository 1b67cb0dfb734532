// Stand-in for BianXianMao (dhcw) ad SDK: an ad whose page asks the app for a reward video. The page is a dialog
// with a labelled box: a tap asks to load (1) and then to show (2) the video; dismissing it closes the page.
package com.dhcw.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BDAdvanceBaseAppNative {
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
    final Activity activity;
    final String adId;

    BDAdvanceBaseAppNative(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    static TextView box(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFE0338A);
        view.setMinimumHeight(120);
        view.setMinimumWidth(120);
        return view;
    }

    abstract void onPageClick(int type, String desc);

    abstract void onPageClosed();

    void openPage() {
        if (activity.isFinishing()) return;
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = box(activity, "Ad page " + adId);
        view.setOnClickListener(v -> {
            onPageClick(1, adId);
            main().post(() -> onPageClick(2, adId));
        });
        page.setContentView(view);
        page.setOnDismissListener(d -> onPageClosed());
        page.show();
    }
}
