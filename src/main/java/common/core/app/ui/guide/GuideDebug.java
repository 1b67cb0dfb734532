package common.core.app.ui.guide;

import android.util.Log;

/** Logs the steps of the newbie guides. */
public class GuideDebug {
    public static void print(String message) {
        Log.d("GuideDebug", String.valueOf(message));
    }
}
