/*
 * Answer of install-again: the sponsor's logo, name and detail, a wait time, a package name and a
 * log id.
 */
package com.lansalix.ad.bean.response;

/** Answer of /v1/ad/install-again. */
public class RetryInstallResponseBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String sponsorLogo;
        public String sponsorName;
        public String advertDetail;
        public int waitTime;
        public String packageName;
        public int logId;
    }
}
