package modules.app.core.manager;

import android.app.Activity;

import app.lib.base.core.AppStarter;

/**
 * Runs the consent-gated start-up once the privacy popup is accepted (the application runs it
 * itself on later launches). stopLaunch lets a failed start be run again.
 */
public class LaunchManager {
    private static volatile LaunchManager instance;
    private boolean launched;

    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startLaunch(Activity activity) {
        if (launched) {
            return;
        }
        launched = true;
        AppStarter.getInstance().start(activity.getApplication());
    }

    public synchronized void stopLaunch(Activity activity) {
        launched = false;
    }
}
