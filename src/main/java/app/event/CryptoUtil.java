/*
 * Static helpers for random UUID-based ids and facts about the device and the running process. The
 * trace, request and session ids all share the same 32-digit form from generateId.
 */
package app.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.UUID;

/** Random ids for ad requests and traces, and facts about the running process and device. */
public class CryptoUtil {

    public static String uuid() {
        return UUID.randomUUID().toString();
    }

    /** A random 32-character hex id. */
    public static String generateId() {
        // The 36-character canonical UUID holds four hyphens, so dropping them leaves 32 hex
        // digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String createTraceId() {
        return generateId();
    }

    public static String generateRequestId() {
        return generateId();
    }

    public static String generateSessionId() {
        return generateId();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * From Android P, Application.getProcessName answers directly. Earlier versions search the
     * running processes for this pid. If the manager or its list is missing, or no entry matches,
     * the package name is returned, which is the main process's name by default.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
