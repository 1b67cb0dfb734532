// Stand-in for Umeng push SDK: in-app card messages; the stand-in has none, so the card closes at once.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InAppMessageManager {
    private static final InAppMessageManager INSTANCE = new InAppMessageManager();

    public static InAppMessageManager getInstance(Context context) {
        return INSTANCE;
    }

    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onClose);
    }

    public interface IUmengInAppMsgCloseCallback {
        void onClose();
    }
}
