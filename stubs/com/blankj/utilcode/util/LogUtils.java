// Stand-in for blankj utilcode: error log of any values.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        Log.e("LogUtils", sb.toString());
    }
}
