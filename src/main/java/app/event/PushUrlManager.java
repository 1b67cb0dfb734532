package app.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.fendaria.qianyou.ShuaApplication;

import app.net.AppConfig;

/**
 * The invite link the user copied (a text naming the app) waits on the clipboard; the main screen
 * reads it shortly after resuming (once it has focus) and, when signed in, consumes it so it is
 * handled once.
 */
public class PushUrlManager {

    private static ClipboardManager clipboard() {
        Context context = ShuaApplication.getContext();
        return context == null ? null : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getPendingUrl() {
        ClipboardManager clipboard = clipboard();
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Clears the clipboard if it holds an invite link of this app. */
    public static void dispatchPending() {
        String pending = getPendingUrl();
        ClipboardManager clipboard = clipboard();
        if (clipboard == null || pending == null || !pending.contains(AppConfig.APP_DISPLAY_NAME)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
