// Stand-in for Umeng push SDK: aliases are kept in memory and setAlias answers success on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(true, "alias set"));
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }
}
