package com.fendaria.qianyou.bean;

/**
 * Super-double config: its daily limit, coins of a normal and a bubble super double, and the
 * customer-service WeChat shown in the popup.
 */
public class SuperDouble {
    public int is_open;
    public int super_double_count;
    public int super_normal_point;
    public int super_bubble_point;
    public String super_double_weixin;

    public int getIs_open() {
        return is_open;
    }

    public int getSuper_double_count() {
        return super_double_count;
    }

    public int getSuper_bubble_point() {
        return super_bubble_point;
    }

    public String getSuper_double_weixin() {
        return super_double_weixin;
    }
}
