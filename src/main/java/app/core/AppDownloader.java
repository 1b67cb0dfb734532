/*
 * Queues an APK download with Android's DownloadManager into this app's external files Downloads
 * directory and returns the queue id. The system runs the download and shows the notification
 * after this returns; nothing here waits for completion or starts an install.
 */
package app.core;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/** Downloads the app behind an ad click with the system download manager (shown in the notification bar). */
public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** Returns the download id, or -1 when nothing was started. */
    public long download(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        // The name comes from the URL's last path segment and is kept only if it ends in ".apk": a
        // path ending in app.apk keeps app.apk, while one ending in /get becomes "download_" plus
        // the current millis plus ".apk".
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
            name = "download_" + System.currentTimeMillis() + ".apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // getSystemService may give null, and then -1 is returned, the same as for a missing
        // activity or URL.
        return manager == null ? -1 : manager.enqueue(request);
    }
}
