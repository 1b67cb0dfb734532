/*
 * Starts H5Activity with the page URL in the "money" extra, built from AppConfig.webUrl plus the
 * user id query, and a fixed title.
 */
package app.main.common.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fendaria.qianyou.ui.gift.H5Activity;

import app.net.AppConfig;
import app.net.PrefsStore;

/** The Mine tab's "蘑菇" entry: opens the partner's task page for the logged-in user. */
public class MoguAdHandler {
    private static final MoguAdHandler INSTANCE = new MoguAdHandler();

    public static MoguAdHandler getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, Context context) {
        // The activity is preferred and the context is only a fallback. With neither, nothing
        // happens.
        Context from = activity != null ? activity : context;
        if (from == null) return;
        Intent intent = new Intent(from, H5Activity.class)
                .putExtra("money", AppConfig.webUrl + "mogu?user_id=" + PrefsStore.getInstance().getUserId())
                .putExtra("title", "蘑菇任务");
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, or Android
        // throws.
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
