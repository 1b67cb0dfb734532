/*
 * A Serializable holder of a push message's target, so an instance can be put whole into a Bundle
 * or Intent extra. Its four int fields stay 0 until set and are read or written through plain
 * accessors.
 */
package com.fendaria.qianyou.bean;

import java.io.Serializable;

/**
 * Target of a push message: type, and the page/user/video it opens.
 */
public class ExtraBean implements Serializable {
    public int type;
    public int open_id;
    public int user_id;
    public int video_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOpen_id() {
        return open_id;
    }

    public void setOpen_id(int open_id) {
        this.open_id = open_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
}
