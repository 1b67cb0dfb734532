package app.client.base.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fendaria.qianyou.ui.gift.H5Activity;

/** Opens an ad's landing link: web pages in the app's web screen, other links (deep links) by the system. */
public class UrlRouter {
    private static final UrlRouter INSTANCE = new UrlRouter();

    public static UrlRouter getInstance() {
        return INSTANCE;
    }

    public void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            activity.startActivity(new Intent(activity, H5Activity.class).putExtra("money", url).putExtra("title", ""));
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no app on the device handles this link
        }
    }
}
