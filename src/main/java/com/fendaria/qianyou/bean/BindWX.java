package com.fendaria.qianyou.bean;

/**
 * Answer of an account bind: data is the text shown to the user.
 */
public class BindWX {
    public boolean status;
    public String data;
    public String message;

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
