// Stand-in for blankj utilcode: toasts shown on the main thread.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (text == null) text = "null";
        CharSequence message = text;
        // Each call makes a new toast; unlike utilcode, which cancels the toast already showing,
        // this stub lets toasts queue.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), message, duration).show());
    }
}
