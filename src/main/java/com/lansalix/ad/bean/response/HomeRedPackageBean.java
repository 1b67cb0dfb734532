/*
 * Answer of the ads list: a code, a message and entries, each with a log id, ad id, name, icon
 * address and reward.
 */
package com.lansalix.ad.bean.response;

import java.util.List;

/** Answer of /v1/ad/list: the "more ads" list. */
public class HomeRedPackageBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public int logId;
        public String adId;
        public String adName;
        public String iconUrl;
        public String reward;
    }
}
