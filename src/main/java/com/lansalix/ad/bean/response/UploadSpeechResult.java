/*
 * Answer of the status check. adIsExist is a boxed Boolean, so it can be null as well as false.
 */
package com.lansalix.ad.bean.response;

/** Answer of /v1/ad/check-status. */
public class UploadSpeechResult {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public Boolean adIsExist;
    }
}
