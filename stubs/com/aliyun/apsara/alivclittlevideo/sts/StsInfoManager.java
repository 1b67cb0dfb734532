// Stand-in for Aliyun little-video demo module: the STS token fetch; there is no demo server, so no token (uploads
// use the upload auth the app's server hands out).
package com.aliyun.apsara.alivclittlevideo.sts;

public class StsInfoManager {
    private static final StsInfoManager INSTANCE = new StsInfoManager();

    public static StsInfoManager getInstance() {
        return INSTANCE;
    }

    public void getStsToken() {
    }
}
