package app.core;

import com.fendaria.qianyou.bean.ConfigInfo;

/** The interstitial ("table screen") ad settings of the app config: switch and rate range. */
public class ScreenRateConfig {
    private static final ScreenRateConfig INSTANCE = new ScreenRateConfig();
    public int open;
    public int startRate;
    public int endRate;

    public static ScreenRateConfig getInstance() {
        return INSTANCE;
    }

    public void updateConfig(ConfigInfo info) {
        if (info == null) {
            return;
        }
        open = info.getTable_screen_open();
        startRate = info.getTable_screen_start_rate();
        endRate = info.getTable_screen_end_rate();
    }
}
