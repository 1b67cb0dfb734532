/*
 * Keeps at most one dialog in a static field. show closes any earlier one before building a
 * non-cancelable dialog holding only a ProgressBar on a transparent background. dismiss clears the
 * field before closing.
 */
package app.main.core.loading;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/** One shared progress dialog: show(activity) puts it up, dismiss() takes it down. */
public class LoadingHelper {
    private static final LoadingHelper INSTANCE = new LoadingHelper();
    private static Dialog dialog;

    protected LoadingHelper() {
    }

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // Closing the previous dialog first keeps repeated show calls from stacking dialogs, and
        // only the latest one is tracked.
        dismiss();
        Dialog progressDialog = new Dialog(activity);
        progressDialog.setContentView(new ProgressBar(activity));
        // With cancelable off, back presses and outside taps leave it up until dismiss or the next
        // show.
        progressDialog.setCancelable(false);
        if (progressDialog.getWindow() != null) progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        dialog = progressDialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        Dialog current = dialog;
        // The field is cleared first, so a later dismiss or isShowing sees null even if closing
        // the window throws.
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (RuntimeException ignored) {
                // the window's activity is already gone
            }
        }
    }
}
