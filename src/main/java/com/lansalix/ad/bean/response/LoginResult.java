/*
 * Answer of login: a code, a message and the token and track id in data.
 */
package com.lansalix.ad.bean.response;

public class LoginResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String token;
        public String trackId;
    }
}
