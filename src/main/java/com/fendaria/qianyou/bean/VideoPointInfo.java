package com.fendaria.qianyou.bean;

/**
 * Coins of one countdown round; value is an integer as text.
 */
public class VideoPointInfo {
    public String value;

    public String getValue() {
        return value;
    }
}
