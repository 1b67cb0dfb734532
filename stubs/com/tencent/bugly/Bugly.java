// Stand-in for Tencent Bugly SDK: init keeps the application context (used to open the installer).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
        Beta.init(context);
    }
}
