package modules.app.core.link;

import android.app.Activity;

import app.client.base.web.UrlRouter;

/** The link opener under the name the splash screen uses. */
public class LinkOpener {
    private static final LinkOpener INSTANCE = new LinkOpener();

    public static LinkOpener getInstance() {
        return INSTANCE;
    }

    public void openLink(Activity activity, String url) {
        UrlRouter.getInstance().openUrl(activity, url);
    }
}
