package com.fendaria.qianyou.bean.advert;

/**
 * A float icon or popup picture: type 1 opens link in the web page, 2 an ad.
 */
public class FloatBean {
    public int type;
    public String img;
    public String link;
    public String title;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
