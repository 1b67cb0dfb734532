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
        dismiss();
        Dialog d = new Dialog(activity);
        d.setContentView(new ProgressBar(activity));
        d.setCancelable(false);
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();
        dialog = d;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException ignored) {
                // the window's activity is already gone
            }
        }
    }
}
