// Stand-in for Umeng push SDK: setAlias answers success on the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onMessage(true, "alias set"));
    }
}
