/*
 * Adds open_id to the login data. It also gives getters for the inherited token fields and user
 * id, since LoginBean.DataBean offers none for them.
 */
package com.fendaria.qianyou.bean;

/**
 * Login answer: the session is token_type + " " + access_token.
 */
public class OtherLoginBean extends LoginBean.DataBean {
    public String open_id;

    public String getOpen_id() {
        return open_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public int getLogin_user_id() {
        return login_user_id;
    }
}
