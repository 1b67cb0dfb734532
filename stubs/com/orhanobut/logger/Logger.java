// Stand-in for orhanobut Logger 1.x (com.orhanobut.logger.Logger): writes to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

/**
 * Sends each message to android.util.Log under the set tag, with an optional thread line and stack
 * trace; LogLevel.NONE drops all output.
 */
public final class Logger {
    private static final Settings SETTINGS = new Settings();

    public static Settings init(String tag) {
        SETTINGS.tag = tag;
        return SETTINGS;
    }

    private static void log(int priority, String msg, Throwable t) {
        if (SETTINGS.level == LogLevel.NONE) return;
        StringBuilder sb = new StringBuilder();
        if (SETTINGS.showThreadInfo) sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        sb.append(msg);
        if (t != null) sb.append('\n').append(Log.getStackTraceString(t));
        Log.println(priority, SETTINGS.tag, sb.toString());
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void i(String msg, Object... args) {
        log(Log.INFO, format(msg, args), null);
    }

    public static void d(Object obj) {
        log(Log.DEBUG, String.valueOf(obj), null);
    }

    public static void e(String msg, Object... args) {
        log(Log.ERROR, format(msg, args), null);
    }

    public static void e(Throwable t, String msg, Object... args) {
        log(Log.ERROR, format(msg, args), t);
    }
}
