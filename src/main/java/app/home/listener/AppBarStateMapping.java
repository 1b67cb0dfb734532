package app.home.listener;

import com.fendaria.qianyou.utils.AppBarStateChangeListener;

public final class AppBarStateMapping {
    /**
     * Switch codes by state ordinal: EXPANDED is 1, COLLAPSED is 2, any other state is 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AppBarStateChangeListener.State.values().length];

    static {
        $EnumSwitchMapping$0[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        $EnumSwitchMapping$0[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 2;
    }
}
