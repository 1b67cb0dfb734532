package app.ads.reward;

import android.app.Activity;

import app.ads.feed.TTNativeAdManager;

/**
 * Lets go of what the ad managers hold of an activity when it is destroyed.
 */
public class AdvertCache {

    public static AdvertCache instance;

    public static AdvertCache getInstance() {
        if (instance == null) {
            synchronized (AdvertCache.class) {
                if (instance == null) {
                    instance = new AdvertCache();
                }
            }
        }
        return instance;
    }

    /** The feed manager keeps its activity strongly (for the dislike dialog): drop it with the activity. */
    public void unregister(Activity activity) {
        TTNativeAdManager feed = TTNativeAdManager.instance;
        if (feed != null && feed.activity == activity) {
            feed.activity = null;
        }
    }
}
