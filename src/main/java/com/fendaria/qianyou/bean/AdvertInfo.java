package com.fendaria.qianyou.bean;

/**
 * One of the app's own ads. media_type 2 is a video (length seconds), else an image;
 * click_type 2 downloads click_url, else opens it.
 */
public class AdvertInfo {
    public int plan_id;
    public String uuid;
    public String thumbnail;
    public String click_url;
    public String origin_url;
    public int length;
    public int media_type;
    public int click_type;

    public boolean isVideo() {
        return media_type == 2;
    }

    public boolean isDownloadType() {
        return click_type == 2;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
