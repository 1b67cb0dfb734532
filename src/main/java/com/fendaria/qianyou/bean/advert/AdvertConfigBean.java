package com.fendaria.qianyou.bean.advert;

/**
 * One ad source of a slot: source "1" own ads, "2" Pangle, "3" Tencent, "4" Klein, "5" Kuaishou.
 */
public class AdvertConfigBean {
    public String origin_id;
    public String source;

    public String getOrigin_id() {
        return origin_id;
    }

    public boolean isSelf() {
        return "1".equals(source);
    }

    public boolean isTencent() {
        return "3".equals(source);
    }

    public boolean isKlein() {
        return "4".equals(source);
    }

    public boolean isKs() {
        return "5".equals(source);
    }
}
