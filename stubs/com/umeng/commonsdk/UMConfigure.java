// Stand-in for Umeng common SDK: keeps the app key and channel given at pre-init and init, and the user's policy grant.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile boolean initialized;
    private static volatile boolean policyGranted;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public static String getChannel() {
        return channel;
    }
}
