package com.fendaria.qianyou.utils;

/** Guards buttons against a second tap: true when the previous tap was less than 800 ms ago. */
public class DoubleClickUtils {
    private static final long INTERVAL_MS = 800;
    public static final DoubleClickUtils instance = new DoubleClickUtils();
    private long lastClickTime;

    public static DoubleClickUtils getInstance() {
        return instance;
    }

    public synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean doubleClick = now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        return doubleClick;
    }
}
