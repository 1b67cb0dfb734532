// Stand-in for Umeng share SDK: every platform counts as installed, and getPlatformInfo answers with this device's
// user of that platform (a uid kept in the app's preferences, a name and an icon made from it). The account on the
// app's server is made by the server's own login.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            String key = platform.name().toLowerCase();
            SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
            String uid = prefs.getString(key, null);
            if (uid == null) {
                uid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, uid).apply();
            }
            Map<String, String> user = new HashMap<>();
            user.put("uid", uid);
            user.put("openid", uid);
            user.put("name", key + "_" + uid.substring(0, 6));
            user.put("iconurl", "");
            user.put("gender", "");
            user.put("city", "");
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, user);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
