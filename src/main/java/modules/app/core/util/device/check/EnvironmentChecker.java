/*
 * Reports three device conditions through static checks that change nothing: whether the Xposed
 * bridge class can be loaded or shows up on the current call stack, which accessibility services
 * the secure settings list as enabled, and whether the global ADB setting is on. Both settings
 * reads default to 0 when the key is missing, so an absent setting counts as off.
 */
package modules.app.core.util.device.check;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Device checks: Xposed hooks present, accessibility services on, USB debugging on. */
public class EnvironmentChecker {

    public static boolean isXposed() {
        try {
            // A failed load here is not the final answer, because the catch block then scans the
            // call stack.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            // A new Throwable captures the current call stack, and any frame whose class name
            // starts with the Xposed package prefix counts as a match.
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The enabled accessibility services, "" when none. */
    public static String getAccessibilityService(Context context) {
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return "";
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return TextUtils.isEmpty(services) ? "" : services;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
