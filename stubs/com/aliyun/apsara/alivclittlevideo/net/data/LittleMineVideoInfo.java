// Stand-in for Aliyun little-video demo module: a video list entry.
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleMineVideoInfo {
    public static class VideoListBean {
    }
}
