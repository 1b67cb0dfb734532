// Stand-in for orhanobut Logger 1.x (obfuscated name com.orhanobut.logger.Logger): writes to android.util.Log.
package g.q.a;

import android.util.Log;
import com.orhanobut.logger.LogLevel;

public final class e_2 {
    private static final Settings SETTINGS = new Settings();

    /** Logger settings: e() hideThreadInfo, a(LogLevel) logLevel, b(int) methodCount. */
    public static final class Settings {
        String tag = "PRETTYLOGGER";
        LogLevel level = LogLevel.FULL;
        boolean showThreadInfo = true;

        public Settings e() {
            showThreadInfo = false;
            return this;
        }

        public Settings a(LogLevel level) {
            this.level = level;
            return this;
        }

        public Settings b(int methodCount) {
            return this;
        }
    }

    /** init(tag) */
    public static Settings a(String tag) {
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

    /** i(String, Object...) */
    public static void c(String msg, Object... args) {
        log(Log.INFO, args.length == 0 ? msg : String.format(msg, args), null);
    }

    /** d(String) */
    public static void b(String msg) {
        log(Log.DEBUG, msg, null);
    }

    /** e(String) */
    public static void e(String msg) {
        log(Log.ERROR, msg, null);
    }

    /** d(Object) */
    public static void a(Object obj) {
        log(Log.DEBUG, String.valueOf(obj), null);
    }

    /** e(Throwable, String) */
    public static void a(Throwable t, String msg) {
        log(Log.ERROR, msg, t);
    }
}
