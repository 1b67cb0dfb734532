package com.fendaria.qianyou.bean;

/**
 * Coins granted by one reward call; value is the amount as text.
 */
public class GoldBean {
    public String value;
    public boolean isSuper;
    public boolean is_double;

    public GoldBean() {
    }

    public GoldBean(String value, boolean isSuper, boolean is_double) {
        this.value = value;
        this.isSuper = isSuper;
        this.is_double = is_double;
    }

    public String getValue() {
        return value;
    }
}
