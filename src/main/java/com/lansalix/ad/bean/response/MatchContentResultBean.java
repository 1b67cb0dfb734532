package com.lansalix.ad.bean.response;

/** Answer of /v1/ad/spot-voice: isVoiceCorrect is 0 when the read text does not match the slogan. */
public class MatchContentResultBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int isVoiceCorrect;
        public String text;
    }
}
