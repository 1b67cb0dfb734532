/*
 * One banner as three public strings, no methods.
 */
package com.fendaria.qianyou.bean;

public class BannerBean {
    public String banner_url;
    public String url;
    public String title;
}
