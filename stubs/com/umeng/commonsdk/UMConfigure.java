// Stand-in for Umeng common SDK: pre-init, init and the policy grant (nothing to set up, nothing is sent).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String key, String channelName) {
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
