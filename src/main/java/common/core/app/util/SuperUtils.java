package common.core.app.util;

import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.SuperDouble;

import app.net.PrefsStore;

/** The super-double config: the one the app config brought, else the stored one, else empty. */
public class SuperUtils {
    public static SuperDouble getSuperDouble() {
        SuperDouble superDouble = ShuaApplication.superDouble;
        if (superDouble == null) superDouble = PrefsStore.getInstance().getSuperDouble();
        return superDouble == null ? new SuperDouble() : superDouble;
    }
}
