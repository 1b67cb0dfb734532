// Stand-in for Aliyun little-video demo module: its user manager; nothing to set up (no demo user is made).
package com.aliyun.apsara.alivclittlevideo.view.mine;

import android.content.Context;

public class AlivcLittleUserManager {
    private static final AlivcLittleUserManager INSTANCE = new AlivcLittleUserManager();

    public static AlivcLittleUserManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
