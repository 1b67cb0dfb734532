/*
 * Opens the system package installer for an APK already sized in the download directory and, when
 * that file exists, reports the install start to the server. The static entry points delegate to
 * Companion.installApp. installApp resolves the file by name through installByName, and
 * startInstall builds and launches the view intent. A true result only means the APK file was
 * found; failures while launching the installer are caught and printed, not returned.
 */
package com.lansalix.ad.replacelib.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lansalix.ad.entrance.SpeechVoice;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ApkInstallHelper {

    public static final Companion Companion = new Companion();
    /**
     * Both constants refer to the same Companion object, so either one reaches the same methods.
     */
    public static final Companion instance = Companion;

    public static boolean tryInstall(Context context, String fileName, int logId) {
        return Companion.installApp(context, fileName, logId);
    }

    /**
     * Same work as tryInstall, but the found/not-found result is dropped.
     */
    public static void startInstall(Context context, String fileName, int logId) {
        Companion.installApp(context, fileName, logId);
    }

    public static final class Companion{

        /** Installs downloadPath/<fileName>.apk and reports the install start for logId. */
        public final boolean installApp(Context context, String fileName, int logId) {
            boolean started = installByName(context, fileName, logId);
            if (started) {
                // The body is built by hand; for logId 42 it is {"logId":42}. The response is
                // ignored through EmptyDataCallback.
                AppUtilsKt.post(ApiUrls.NOTIFY_INSTALL_START_URL, "{\"logId\":" + logId + "}", new EmptyDataCallback());
            }
            return started;
        }

        public final void startInstall(@NotNull Context context, @NotNull File file) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            try {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all earlier flags. After the read and write URI grants,
                    // new-task is added back because setFlags cleared it.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtilsKt.log("MyUtils packageName = " + context.getPackageName());
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", file);
                    AppUtilsKt.log("MyUtils file path = " + file.getAbsolutePath());
                } else {
                    uri = Uri.fromFile(file);
                }

                // The APK MIME type is what routes the intent to the package installer.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public final boolean installByName(@NotNull Context context, @NotNull String pkg) {
            File apkFile = new File(SpeechVoice.Companion.getDownloadPath() + File.separator + pkg + ".apk");
            if (apkFile.exists()) {
                startInstall(context, apkFile);
                return true;
            }
            return false;
        }

        public final boolean installByName(@NotNull Context context, @NotNull String fileName, int logId) {
            // The path is the download directory, a separator, the name and ".apk"; fileName
            // "game" gives <downloadPath>/game.apk. A missing file returns false without starting
            // anything.
            File apkFile = new File(SpeechVoice.Companion.getDownloadPath() + File.separator + fileName + ".apk");
            if (apkFile.exists()) {
                startInstall(context, apkFile);
                return true;
            }
            return false;
        }
    }
}
