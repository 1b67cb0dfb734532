// Stand-in for Tencent Bugly upgrade SDK: checkUpgrade offers only the version a test sets (setOfferedUpgrade);
// startDownload starts, pauses or resumes its download, and once complete opens the installer for its apkUrl.
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

public class Beta {
    public static UpgradeListener upgradeListener;
    private static Context context;
    private static UpgradeInfo offered;
    private static DownloadTask task;
    private static DownloadListener downloadListener;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** Test hook: the version the next checks offer (null: none). */
    public static void setOfferedUpgrade(UpgradeInfo info) {
        offered = info;
        task = null;
    }


    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        UpgradeListener listener = upgradeListener;
        UpgradeInfo info = offered;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUpgrade(0, info, isManual, isSilence));
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
        if (task != null) task.addListener(listener);
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
        if (task != null) task.addListener(null);
    }

    public static DownloadTask startDownload() {
        if (offered == null) return null;
        if (task == null) task = new DownloadTask(offered.fileSize);
        task.addListener(downloadListener);
        switch (task.getStatus()) {
            case DownloadTask.DOWNLOADING:
                task.stop();
                break;
            case DownloadTask.COMPLETE:
                install();
                break;
            default:
                task.download();
        }
        return task;
    }

    public static void cancelDownload() {
        if (task != null) task.delete();
    }

    private static void install() {
        if (context == null || offered.apkUrl == null) return;
        // The installer gets the offered apkUrl as its data, because no package file is saved on
        // the device here, whereas Bugly installs the file its own download wrote.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(offered.apkUrl), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
