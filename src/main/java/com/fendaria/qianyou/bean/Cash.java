package com.fendaria.qianyou.bean;

/**
 * One day of the sign-in calendar: its cash value and whether it is signed.
 */
public class Cash {
    public String value;
    public boolean status;
}
