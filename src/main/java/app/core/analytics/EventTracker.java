/*
 * Sends custom events to Umeng's MobclickAgent through a lazily created singleton. Every public
 * method ends in one of the two trackEvent overloads. Each overload does nothing while the
 * application context is null.
 */
package app.core.analytics;

import android.content.Context;

import com.fendaria.qianyou.ShuaApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Custom analytics events, sent to the Umeng statistics SDK. One tracker for the whole app.
 */
public class EventTracker {
    /**
     * This is volatile so the double-checked lock in getInstance publishes a fully built tracker
     * to other threads.
     */
    private static volatile EventTracker instance;

    /**
     * The constructor is protected rather than private, yet getInstance only ever builds
     * EventTracker itself.
     */
    protected EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String eventId) {
        Context context = ShuaApplication.getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        Context context = ShuaApplication.getContext();
        if (context != null) {
            MobclickAgent.onEventObject(context, eventId, params);
        }
    }

    /**
     * track and onEvent are plain aliases, and the params map reaches onEventObject as given.
     */
    public void track(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId, Map<String, Object> params) {
        trackEvent(eventId, params);
    }

    public void onEvent(String eventId) {
        trackEvent(eventId);
    }
}
