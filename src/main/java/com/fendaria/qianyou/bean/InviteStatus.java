/*
 * Holds a show flag with an avatar, name and invite code, each exposed through a plain getter.
 * show stays false until set.
 */
package com.fendaria.qianyou.bean;

public class InviteStatus {
    public boolean show;
    public String avatar;
    public String name;
    public String invite_code;

    public boolean isShow() {
        return show;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
