/*
 * Holds a single value string, read directly from the public field.
 */
package com.fendaria.qianyou.bean;

public class SuperBean {
    public String value;
}
