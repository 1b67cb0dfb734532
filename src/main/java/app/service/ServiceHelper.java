package app.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's background download service with the main screen and stops it when the main
 * screen goes away.
 */
public class ServiceHelper {
    static final String DOWNLOAD_SERVICE = "com.lansalix.ad.utils.download.Speech_MyDownloadService";
    private static volatile ServiceHelper instance;

    public static ServiceHelper getInstance() {
        if (instance == null) {
            synchronized (ServiceHelper.class) {
                if (instance == null) {
                    instance = new ServiceHelper();
                }
            }
        }
        return instance;
    }

    public void startService(Context context) {
        context.startService(serviceIntent(context));
    }

    public void stopService(Context context) {
        context.stopService(serviceIntent(context));
    }

    private Intent serviceIntent(Context context) {
        return new Intent().setClassName(context.getPackageName(), DOWNLOAD_SERVICE);
    }
}
