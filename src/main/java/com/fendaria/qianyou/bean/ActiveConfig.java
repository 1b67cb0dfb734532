package com.fendaria.qianyou.bean;

/**
 * Super-double state: -1 idle, 0 started, 1 app installed, 2 used for 15 s.
 */
public class ActiveConfig {
    public static int state = -1;
    public static boolean isSupering;
    public static String installPkg = "";

    public static void reset() {
        state = -1;
        isSupering = false;
        installPkg = "";
    }
}
