/*
 * The image upload answer. The stored address sits one level down, at data.url.
 */
package com.fendaria.qianyou.bean;

public class UpImage {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
