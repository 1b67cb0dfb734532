// Stand-in for blankj utilcode: the application and the activity on top, which the other utils need.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

public final class Utils {
    private static Application app;
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    public static Application getApp() {
        Application current = ActivityThread.currentApplication();
        if (app == null || current != null && current != app) {
            app = current;
            ACTIVITIES.clear();
            if (app != null) app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { ACTIVITIES.remove(a); ACTIVITIES.add(a); }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { ACTIVITIES.remove(a); ACTIVITIES.add(a); }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
            });
        }
        // This stub can return null when no application is found, while the library's getApp
        // throws a NullPointerException instead.
        return app;
    }

    /** The last created or resumed activity that is still running; before the first call, the running one that ActivityThread knows. */
    static Activity getTopActivity() {
        getApp();
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            if (!ACTIVITIES.get(i).isFinishing()) return ACTIVITIES.get(i);
        }
        try {
            Field field = ActivityThread.class.getDeclaredField("mActivities");
            field.setAccessible(true);
            Activity found = null;
            for (Object record : ((Map<?, ?>) field.get(ActivityThread.currentActivityThread())).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) continue;
                if (!pausedField.getBoolean(record)) return activity;
                found = activity;
            }
            return found;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
