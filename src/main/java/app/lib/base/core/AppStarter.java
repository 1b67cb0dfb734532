package app.lib.base.core;

import android.app.Application;
import android.content.Intent;

import com.fendaria.qianyou.UpgradeActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import app.ads.reward.AdPolicy;
import app.ads.reward.AdSdkInitializer;
import app.lib.base.service.ServiceManager;
import modules.framework.data.analytics.AnalyticsHelper;

/**
 * The start-up that the privacy consent unlocks: analytics, the upgrade SDK (an offered version
 * opens UpgradeActivity) and, where this build shows ads, the ad SDKs. Each part may run again.
 */
public class AppStarter {
    public static final String BUGLY_APP_ID = "qianyou";
    private static volatile AppStarter instance;

    public static AppStarter getInstance() {
        if (instance == null) {
            synchronized (AppStarter.class) {
                if (instance == null) {
                    instance = new AppStarter();
                }
            }
        }
        return instance;
    }

    public void start(Application app) {
        ServiceManager.getInstance().start();
        AnalyticsHelper.init();
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            if (strategy != null) {
                Intent intent = new Intent(app, UpgradeActivity.class);
                intent.putExtra("upgradeType", strategy.upgradeType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        };
        Bugly.init(app, BUGLY_APP_ID, false);
        if (!AdPolicy.isAlwaysEnabled()) {
            AdSdkInitializer.init(app);
        }
    }
}
