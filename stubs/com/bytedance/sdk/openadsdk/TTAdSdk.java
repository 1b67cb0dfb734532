// Stand-in for Pangle (CSJ) ad SDK: init and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    /**
     * Ignores the config and always succeeds, unlike Pangle's init, which can fail.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        initSuccess = true;
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
