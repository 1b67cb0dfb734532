package app.shua.core.util;

import app.core.analytics.EventTracker;

/** Page statistics: counts each time the home page comes back to the front. */
public class StatHelper {

    public static void onPageResume() {
        EventTracker.getInstance().trackEvent("home_page_resume");
    }
}
