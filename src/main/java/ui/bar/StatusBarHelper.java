/*
 * Sets the status bar's colour, its icon tint and whether content lays out beneath it. Every
 * setter except setAlpha funnels into the private apply, which rewrites the window flags and the
 * system UI visibility in a single step. Because apply replaces the whole visibility mask, the
 * most recent call decides both the tint and the layout, and any other visibility flags set before
 * it are lost. setAlpha bypasses apply and changes only the alpha of the colour that is already
 * set.
 */
package ui.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon tint and immersive layout.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The id is looked up among the framework's dimen resources, and 0 is returned when no
        // such resource exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the bar; darkFont switches the icons to dark for a light bar. */
    public static void setStatusBarColor(Activity activity, int color, boolean darkFont) {
        // The last argument is false, so a coloured bar never lets the content run under it.
        apply(activity, color, darkFont, false);
    }

    /** Transparent bar with dark or light icons; immersive lets the content draw under the bar. */
    public static void setStatusBarDarkFont(Activity activity, boolean darkFont, boolean immersive) {
        apply(activity, Color.TRANSPARENT, darkFont, immersive);
    }

    public static void setup(Activity activity, boolean darkFont, boolean immersive) {
        setStatusBarDarkFont(activity, darkFont, immersive);
    }

    /** Transparent bar over the content. */
    public static void setImmersive(Activity activity, boolean darkFont) {
        apply(activity, Color.TRANSPARENT, darkFont, true);
    }

    public static void setTranslucent(Activity activity, boolean darkFont) {
        setImmersive(activity, darkFont);
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The current light-status-bar bit is read and passed on, so the icon tint survives the
        // switch to a transparent bar.
        boolean darkFont = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
        apply(activity, Color.TRANSPARENT, darkFont, true);
    }

    /** Sets the bar colour's opacity (0 = fully transparent, 1 = opaque). */
    public static void setAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        int color = window.getStatusBarColor();
        // alpha is clamped to 0..1 and then scaled to 0..255. For example, 0.5 gives round(127.5)
        // = 128 and 1.4 gives 255. The colour's RGB values are kept.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    private static void apply(Activity activity, int color, boolean darkFont, boolean immersive) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status has to be cleared and bar backgrounds drawn by the window, otherwise
        // setStatusBarColor does not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // LAYOUT_STABLE is always set, and the two optional flags are ORed onto it.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces the whole visibility mask, which is why every call has to supply both the
        // tint and the layout choice.
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
