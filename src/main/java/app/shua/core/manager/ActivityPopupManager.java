/*
 * Keeps one config for the process behind a lazily built singleton; showPopup asks it for the
 * page's next popup, saves all five per-page indexes to PrefsStore and shows the popup image in an
 * XPopup. Nothing shows until setConfig has been given a non-null config.
 */
package app.shua.core.manager;

import android.app.Activity;

import com.fendaria.qianyou.bean.advert.ActivityPopupConfigBean;
import com.fendaria.qianyou.bean.advert.FloatBean;
import com.fendaria.qianyou.ui.popup.NetworkBGPopup;
import com.lxj.xpopup.XPopup;

import app.net.PrefsStore;

/**
 * The server's activity popups per page ("popup_home", "popup_mine", ...): each show takes the
 * page's next popup in turn and stores the page's index so the turn goes on after a restart.
 */
public class ActivityPopupManager {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ActivityPopupManager instance;
    private ActivityPopupConfigBean config;

    protected ActivityPopupManager() {
    }

    public static ActivityPopupManager getInstance() {
        if (instance == null) {
            synchronized (ActivityPopupManager.class) {
                if (instance == null) {
                    instance = new ActivityPopupManager();
                }
            }
        }
        return instance;
    }

    public void setConfig(ActivityPopupConfigBean config) {
        this.config = config;
    }

    public void showPopup(Activity activity, String key) {
        if (config == null || activity == null || activity.isFinishing()) {
            return;
        }
        FloatBean popup = config.nextPopup(key);
        if (popup == null) {
            return;
        }
        // Written after nextPopup, so PrefsStore holds the indexes as that call left them; all
        // five are saved whatever key was asked for.
        PrefsStore store = PrefsStore.getInstance();
        store.setIndexPopupHome(config.indexHome);
        store.setIndexPopupHot(config.indexHot);
        store.setIndexPopupGift(config.indexGift);
        store.setIndexPopupGame(config.indexGame);
        store.setIndexPopupMine(config.indexMine);
        new XPopup.Builder(activity).asCustom(new NetworkBGPopup(activity, popup.getImg())).show();
    }
}
