package com.fendaria.qianyou.bean;

/**
 * EventBus message asking the main screen to open a tab or page.
 */
public class JumpJson {
    public String type;
    public String h5Type;

    public JumpJson(String type) {
        this(type, null);
    }

    public JumpJson(String type, String h5Type) {
        this.type = type;
        this.h5Type = h5Type;
    }

    public String getType() {
        return type;
    }

    public String getH5Type() {
        return h5Type;
    }
}
