package com.fendaria.qianyou.bean;

/**
 * One day of the coral task card.
 */
public class Action {
    public int day_status;
    public boolean is_super_day;
    public String point;
    public String title;
}
