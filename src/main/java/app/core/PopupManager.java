package app.core;

import android.app.Activity;

import app.shua.core.manager.ActivityPopupManager;

/** The page's activity popup under the name the Mine and wallet pages use: one set of popups for all. */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String key) {
        ActivityPopupManager.getInstance().showPopup(activity, key);
    }
}
