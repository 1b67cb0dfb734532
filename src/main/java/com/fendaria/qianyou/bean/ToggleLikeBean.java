/*
 * Holds the is_praise_user flag and praise_count after a like toggle.
 */
package com.fendaria.qianyou.bean;

public class ToggleLikeBean {
    public boolean is_praise_user;
    public int praise_count;
}
