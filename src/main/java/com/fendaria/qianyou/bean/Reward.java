/*
 * Holds a popup flag and a banner string, each with a getter.
 */
package com.fendaria.qianyou.bean;

public class Reward {
    public boolean popup;
    public String banner;

    public boolean isPopup() {
        return popup;
    }

    public String getBanner() {
        return banner;
    }
}
