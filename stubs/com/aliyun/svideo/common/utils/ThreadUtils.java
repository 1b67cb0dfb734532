// Stand-in for Aliyun short-video SDK common utils: run on the main thread.
package com.aliyun.svideo.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else main().post(runnable);
    }
}
