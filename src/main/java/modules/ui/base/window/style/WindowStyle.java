package modules.ui.base.window.style;

import android.app.Activity;

import ui.bar.StatusBarHelper;

/** Window style of a full-screen page: the content runs under a transparent status bar. */
public class WindowStyle extends StatusBarHelper {

    public static void apply(Activity activity, boolean darkFont) {
        setImmersive(activity, darkFont);
    }
}
