/*
 * Initializes the Pangle SDK on demand and returns its ad manager; getAdManager calls init first,
 * so callers need no separate setup step.
 */
package app.ads.reward;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fendaria.qianyou.ShuaApplication;

/**
 * Starts the ad SDKs once and hands out Pangle's ad manager.
 */
public class AdSdkInitializer {

    public static final String TT_APP_ID = "YOUR_TT_APP_ID";

    public static synchronized void init(Context context) {
        // Returns early once the SDK reports success; until then each call, one thread at a time,
        // runs init again.
        if (TTAdSdk.isInitSuccess()) return;
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(TT_APP_ID).build());
    }

    public static TTAdManager getAdManager() {
        init(ShuaApplication.getContext());
        return TTAdSdk.getAdManager();
    }
}
