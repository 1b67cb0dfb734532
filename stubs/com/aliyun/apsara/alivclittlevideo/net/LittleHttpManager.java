// Stand-in for Aliyun little-video demo module: its HTTP manager; nothing to set up (the demo server is not used).
package com.aliyun.apsara.alivclittlevideo.net;

import android.content.Context;

public class LittleHttpManager {
    private static final LittleHttpManager INSTANCE = new LittleHttpManager();

    public static LittleHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
