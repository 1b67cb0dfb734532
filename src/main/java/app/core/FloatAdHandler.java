package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.advert.FloatBean;
import com.fendaria.qianyou.bean.advert.FloatConfig;
import com.fendaria.qianyou.ui.gift.H5Activity;

import app.client.base.web.UrlRouter;
import app.net.AppConfig;

/**
 * Clicks on the float icon and the food-delivery entry. The float icon's link comes from the
 * float config: an ad (type 4) opens in the app, a plain link (type 5) in the browser.
 */
public class FloatAdHandler {
    private static final FloatAdHandler INSTANCE = new FloatAdHandler();

    public static FloatAdHandler getInstance() {
        return INSTANCE;
    }

    public void openFloatAd(Activity activity) {
        String link = floatLink();
        if (link != null) {
            UrlRouter.getInstance().openUrl(activity, link);
        }
    }

    public void openFloatLink(Activity activity) {
        String link = floatLink();
        if (link == null || activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            UrlRouter.getInstance().openUrl(activity, link);
        }
    }

    /** The food-delivery (waimai) page. */
    public void openWaimai(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, H5Activity.class)
                    .putExtra("money", AppConfig.webUrl + "waimai").putExtra("title", "外卖"));
        }
    }

    private String floatLink() {
        FloatConfig config = ShuaApplication.getFloatConfig();
        FloatBean bean = config == null ? null : config.getIndex();
        return bean == null || TextUtils.isEmpty(bean.getLink()) ? null : bean.getLink();
    }
}
