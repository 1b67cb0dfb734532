package app.lib.base.service;

import com.fendaria.qianyou.ShuaApplication;
import com.umeng.commonsdk.UMConfigure;

/**
 * What may run before the user has accepted the privacy policy: the analytics SDK's pre-init
 * (it collects nothing until the full init).
 */
public class ServiceManager {
    private static volatile ServiceManager instance;

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        UMConfigure.preInit(ShuaApplication.getContext(), ShuaApplication.umengKey, ShuaApplication.channelCode);
    }
}
