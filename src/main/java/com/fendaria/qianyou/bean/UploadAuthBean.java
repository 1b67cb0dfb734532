package com.fendaria.qianyou.bean;

/**
 * Upload ticket of a video file: its id and where it was stored.
 */
public class UploadAuthBean {
    public String VideoId;
    public String UploadAuth;
    public String UploadAddress;
}
