/*
 * Every public method ends in show, and none of the variants adds behaviour of its own.
 */
package app.event;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the named variants (tip, hint, error...) all show the message the same way.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        // A null context or message is dropped quietly instead of reaching Toast.makeText.
        if (context == null || message == null) {
            return;
        }
        // The application context is used so the toast does not hold an Activity that may be
        // closing.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showTip(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, String message) {
        show(context, message);
    }

    public static void showHint(Context context, String message) {
        show(context, message);
    }

    public static void showWarning(Context context, String message) {
        show(context, message);
    }
}
