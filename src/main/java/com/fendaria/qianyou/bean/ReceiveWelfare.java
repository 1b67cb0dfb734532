/*
 * Holds one value string. It is text, so parse it before computing.
 */
package com.fendaria.qianyou.bean;

public class ReceiveWelfare {
    public String value;
}
