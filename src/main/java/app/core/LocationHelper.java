/*
 * Reads the newest cached position among the enabled location providers and formats it as
 * longitude then latitude. It stores that text in PrefsStore and hands it to the callback. No new
 * fix is requested, so a device with no cached position fails at once. The callback runs on the
 * caller's thread before requestLocation returns.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import app.net.PrefsStore;

/**
 * The device's last known position as "longitude,latitude", kept as the last location; without
 * the permission or a fix the callback hears onFail.
 */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The callback must be non-null. It is called once: onFail when lastKnown gives null,
     * otherwise onSuccess after the value is stored.
     */
    public void requestLocation(Activity activity, LocationCallback callback) {
        Location location = lastKnown(activity);
        if (location == null) {
            callback.onFail();
            return;
        }
        // Each double keeps its default string form, e.g. longitude 116.4 and latitude 39.9 give
        // "116.4,39.9".
        String value = location.getLongitude() + "," + location.getLatitude();
        PrefsStore.getInstance().setLastLocation(value);
        callback.onSuccess(value);
    }

    private Location lastKnown(Context context) {
        // Either fine or coarse permission is enough. Only when both are missing does it return
        // null without touching LocationManager.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        // Only enabled providers are listed, and among their cached fixes the latest timestamp
        // wins, so a newer network fix beats an older GPS one.
        for (String provider : manager.getProviders(true)) {
            Location candidate = manager.getLastKnownLocation(provider);
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        return best;
    }
}
