package com.lansalix.ad.bean.response;

import java.io.Serializable;

/** Answer of /v1/ad/single: one ad with its slogan, audio and landing page. */
public class SingleAdDetailBean implements Serializable {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int logId;
        public int titleId;
        public int sloganId;
        public int pageId;
        public String adId;
        public String adName;
        /** 1 = H5 page, 2 = app download. */
        public int type;
        public String packageName;
        public String iconUrl;
        public String downloadUrl;
        public String landingPage;
        public String slogan;
        public String reward;
        public String successAudio;
        public HelpReadBean helpRead;
    }
}
