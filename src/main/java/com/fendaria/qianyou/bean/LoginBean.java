/*
 * Wraps a login result in data. The nested DataBean is Serializable so it can be passed whole, and
 * OtherLoginBean extends it with token getters.
 */
package com.fendaria.qianyou.bean;

import java.io.Serializable;

public class LoginBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String token_type;
        public String access_token;
        public int login_user_id;
        public boolean is_new_user;

        public boolean isIs_new_user() {
            return is_new_user;
        }
    }
}
