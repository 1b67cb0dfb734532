package com.fendaria.qianyou.bean;

/**
 * Follow state after a follow toggle: 0 none, 1 following, 2 following each other.
 */
public class FocusType {
    public int follow_status;
    public String follow_status_text;

    public int getFollow_status() {
        return follow_status;
    }

    public String getFollow_status_text() {
        return follow_status_text;
    }
}
