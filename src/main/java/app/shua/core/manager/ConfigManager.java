package app.shua.core.manager;

import com.fendaria.qianyou.bean.ConfigInfo;

/** The app config last loaded by the home page. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private ConfigInfo config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public ConfigInfo getConfig() {
        return config;
    }
}
