package com.fendaria.qianyou.bean;

/**
 * Whether the bubble double reward is still available today.
 */
public class ButtleDoubleStatus {
    public boolean status;

    public boolean isStatus() {
        return status;
    }
}
