// Stand-in for blankj utilcode: colours from resources and strings.
package com.blankj.utilcode.util;

import android.graphics.Color;

public final class ColorUtils {
    public static int getColor(int id) {
        return Utils.getApp().getColor(id);
    }

    /** "#RRGGBB" or "#AARRGGBB" to a colour int. */
    public static int string2Int(String colorString) {
        return Color.parseColor(colorString);
    }
}
