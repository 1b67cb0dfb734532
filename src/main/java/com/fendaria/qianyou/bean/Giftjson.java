/*
 * Holds one popup type number, read back through getPopType.
 */
package com.fendaria.qianyou.bean;

public class Giftjson {
    public int popType;

    public int getPopType() {
        return popType;
    }
}
