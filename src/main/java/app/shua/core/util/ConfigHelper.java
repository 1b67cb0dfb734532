package app.shua.core.util;

import com.fendaria.qianyou.bean.ConfigInfo;
import com.fendaria.qianyou.bean.SuperDouble;

import app.shua.core.manager.ConfigManager;
import common.core.app.util.SuperUtils;

/** The super-double part of the home config, and how many super bubbles are still to give. */
public class ConfigHelper {

    public static SuperDouble getConfig() {
        ConfigInfo info = ConfigManager.getInstance().getConfig();
        if (info != null && info.getSuper_double() != null) {
            return info.getSuper_double();
        }
        return SuperUtils.getSuperDouble();
    }

    /** Super bubbles left after handedOut were given: "0" when the feature is off or used up. */
    public static String formatSuperCount(int handedOut) {
        SuperDouble superDouble = getConfig();
        if (superDouble.getIs_open() != 1) {
            return "0";
        }
        return String.valueOf(Math.max(0, superDouble.getSuper_double_count() - handedOut));
    }
}
