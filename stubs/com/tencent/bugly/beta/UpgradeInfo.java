// Stand-in for Tencent Bugly upgrade SDK: an offered version.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String apkUrl;
    public long fileSize;
    /** 1 suggested, 2 forced, 3 manual. */
    public int upgradeType = 1;
}
