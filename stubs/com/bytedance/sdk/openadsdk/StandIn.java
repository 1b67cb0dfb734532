// Stand-in for Pangle (CSJ) ad SDK: the plain labelled box every stand-in ad shows, and the main-thread poster.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class StandIn {
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static TextView box(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF3B6FD8);
        view.setMinimumHeight(120);
        return view;
    }

    /** Shows the box full screen; click and dismiss go to the given actions. */
    static Dialog showFull(Activity activity, String label, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = box(activity, label);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
