/*
 * Maps each AppBarStateChangeListener.State, by ordinal, to an int code: EXPANDED gives 1,
 * COLLAPSED gives 2, and any other state keeps 0.
 */
package app.home.listener;

import com.fendaria.qianyou.utils.AppBarStateChangeListener;

public final class AppBarStateMapping {
    public static final int[] STATE_CODES = new int[AppBarStateChangeListener.State.values().length];

    static {
        STATE_CODES[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        STATE_CODES[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 2;
    }
}
