package app.main.common.util;

import android.app.NotificationManager;
import android.content.Context;

/** Whether the system lets the app post notifications. */
public class NotificationUtils {
    public static boolean isEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }
}
