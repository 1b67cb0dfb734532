package com.fendaria.qianyou.bean;

import java.io.Serializable;

/**
 * One ad slot: its source ("1" own, "3" Tencent, "4" Baidu) and whether it is open (status 1).
 */
public class ConfigAdvert implements Serializable {
    public String source;
    public int status;

    public String getSource() {
        return source;
    }

    public boolean isOpen() {
        return status == 1;
    }
}
