/*
 * Reads sizes from the resource DisplayMetrics, which describe the app's area. The display's real
 * metrics give the full panel. The Px getters are aliases of the plain pixel ones.
 */
package app.event;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen size of the app window (px or dp), and of the whole display. */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getPxWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getPxHeight(Context context) {
        return getScreenHeight(context);
    }

    public static float getDpWidth(Context context) {
        // Dividing pixels by density gives dp, e.g. 1080 px at density 3.0 is 360 dp.
        return metrics(context).widthPixels / metrics(context).density;
    }

    public static float getDpHeight(Context context) {
        return metrics(context).heightPixels / metrics(context).density;
    }

    /** Full display width including system bars. */
    public static int getDisplayWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /**
     * getRealMetrics fills a fresh DisplayMetrics with the whole panel including system bars.
     * Without a WindowManager the resource metrics are returned instead, so the answer can then
     * leave the bars out.
     */
    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics real = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return metrics(context);
        }
        manager.getDefaultDisplay().getRealMetrics(real);
        return real;
    }
}
