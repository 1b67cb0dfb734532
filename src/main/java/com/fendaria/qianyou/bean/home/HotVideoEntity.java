/*
 * Implements MultiItemEntity so a multi-type adapter picks the row layout from itemType.
 * HotVideoMultiAdapter maps 0 to the video layout and 1 to the ad layout.
 */
package com.fendaria.qianyou.bean.home;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A hot-video row; itemType 1 rows carry an ad view instead of a video.
 */
public class HotVideoEntity implements MultiItemEntity, Serializable {
    public int id;
    public int user_id;
    public String name;
    public String avatar;
    public String title;
    public String cover_url;
    public String video_url;
    public int follow_status;
    public boolean is_praise_user;
    public int praise_count;
    public int comment_count;
    /**
     * Marked transient, which keeps the ad view out of Java serialization, so after an entity is
     * deserialized this field is null.
     */
    public transient View view;
    public String uuiThirdAdvert;
    public String planId;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
