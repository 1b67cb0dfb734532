/*
 * Tries the app's notification settings screen, naming the package by extra. On
 * ActivityNotFoundException it falls back to the app details screen addressed by a package URI.
 */
package app.main.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the system page of the app's notification settings (or its app details page). */
public class NotificationSettings {
    /**
     * The activity must be non-null, since its package name is read first.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }
}
