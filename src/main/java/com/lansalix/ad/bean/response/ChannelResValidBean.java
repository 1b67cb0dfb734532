/*
 * A bare server answer with only a status code and a message.
 */
package com.lansalix.ad.bean.response;

public class ChannelResValidBean {
    public int code;
    public String msg;
}
