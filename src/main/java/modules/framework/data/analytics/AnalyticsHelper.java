package modules.framework.data.analytics;

import com.fendaria.qianyou.ShuaApplication;
import com.umeng.commonsdk.UMConfigure;

/** Starts the analytics SDK (Umeng) with the app key and the market channel. */
public class AnalyticsHelper {

    public static void init() {
        UMConfigure.init(ShuaApplication.getContext(), ShuaApplication.umengKey, ShuaApplication.channelCode,
                UMConfigure.DEVICE_TYPE_PHONE, ShuaApplication.pushKey);
    }
}
