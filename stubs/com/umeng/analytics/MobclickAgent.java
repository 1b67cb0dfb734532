// Stand-in for Umeng analytics SDK: events and the signed-in profile are recorded in memory (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile String profile;

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        EVENTS.add(eventId + ":" + params);
    }

    public static void onProfileSignIn(String provider, String puid) {
        profile = provider + ":" + puid;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    public static void onKillProcess(Context context) {
        EVENTS.add("kill_process");
    }

    /** The events recorded so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** "provider:puid" of the signed-in profile, or null. */
    public static String getProfile() {
        return profile;
    }
}
