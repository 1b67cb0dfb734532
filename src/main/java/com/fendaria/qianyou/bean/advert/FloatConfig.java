package com.fendaria.qianyou.bean.advert;

/**
 * Float icon of the home page.
 */
public class FloatConfig {
    public FloatBean index;

    public FloatBean getIndex() {
        return index;
    }
}
