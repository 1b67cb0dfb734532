package app.shua.core.ad;

import app.ads.reward.AdPolicy;

/**
 * HomeFragment's ad switches, read from AdPolicy.
 */
public class AdSwitch {

    /** True when the build runs without ads. */
    public static boolean isAdHidden() {
        return AdPolicy.isAdEnabled();
    }

    /** True when rewards for watching ads are off. */
    public static boolean isRewardHidden() {
        return AdPolicy.isRewardDisabled();
    }
}
