package com.fendaria.qianyou.bean;

/**
 * Profile as stored after an edit.
 */
public class EditMe {
    public String name;
    public int sex;
    public String signature;
    public String birthday;
    public String avatar;

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }
}
