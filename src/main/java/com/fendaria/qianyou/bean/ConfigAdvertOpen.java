/*
 * Holds start-screen ad settings as raw fields and derives answers from them: status 1 means open,
 * close_new or close_old at 0 mean the matching open flag is true, and time becomes a skip time.
 */
package com.fendaria.qianyou.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Description 开屏广告配置
 */

public class ConfigAdvertOpen implements Serializable {

    public int getClose_new() {
        return close_new;
    }

    public int getClose_old() {
        return close_old;
    }

    public int getSkipTime() {
        // Null or empty time gives 2; otherwise parseInt runs, so "5" gives 5 and non-numeric text
        // throws NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return 2;
        } else {
            return Integer.parseInt(time);
        }
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public boolean isNewOpen() {
        return close_new == 0;
    }

    public boolean isOldOpen() {
        return close_old == 0;
    }

    public boolean isOpen() {
        return status == 1;
    }

    public void setClose_new(int close_new) {
        this.close_new = close_new;
    }

    public void setClose_old(int close_old) {
        this.close_old = close_old;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Defaults of 0 make a fresh instance report isNewOpen and isOldOpen true but isOpen false.
     */
    public int close_new;
    public int close_old;
    public int status;
    public String time;

}
