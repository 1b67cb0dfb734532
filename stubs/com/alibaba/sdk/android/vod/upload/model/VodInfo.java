// Stand-in for Aliyun VOD upload SDK: the video's details.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    public void setTitle(String title) {
    }

    public void setDesc(String desc) {
    }

    public void setCateId(Integer cateId) {
    }

    public void setCoverUrl(String coverUrl) {
    }
}
