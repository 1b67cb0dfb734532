package app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.advert.FloatBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.popup.NetworkBGPopup;
import com.lxj.xpopup.XPopup;

/**
 * The float config's popup ad (type 6). It needs the device id, so it is ready only once the id
 * is known (at start below Android 10, after the OAID from Android 10); then it is shown once,
 * and again from the float icon.
 */
public class FloatPopupManager {
    private static final FloatPopupManager INSTANCE = new FloatPopupManager();
    private boolean ready;
    private boolean shown;

    public static FloatPopupManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        ready = false;
        shown = false;
    }

    /** At start, where the device id is already known. */
    public void show(Activity activity) {
        showPopups(activity);
    }

    /** The device id is known: shows the popup once. */
    public void showPopups(Activity activity) {
        ready = true;
        if (!shown && hasPopup()) {
            shown = true;
            showPopup(activity);
        }
    }

    public boolean hasPopup() {
        return ready && popup() != null;
    }

    public void showPopup(Activity activity) {
        FloatBean popup = popup();
        if (popup == null || activity == null || activity.isFinishing()) {
            return;
        }
        new XPopup.Builder(activity).asCustom(new NetworkBGPopup(activity, popup.getImg())).show();
    }

    public void release() {
        ready = false;
    }

    private FloatBean popup() {
        FloatConfig config = ShuaApplication.getFloatConfig();
        FloatBean bean = config == null ? null : config.getIndex();
        return bean != null && bean.getType() == 6 && !TextUtils.isEmpty(bean.getImg()) ? bean : null;
    }
}
