/*
 * One ad list answer: its uuid and the AdvertInfo entries.
 */
package com.fendaria.qianyou.bean;

import java.util.List;

public class AdvertList {
    public String uuid;
    public List<AdvertInfo> items;

    public List<AdvertInfo> getItems() {
        return items;
    }

    public String getUuid() {
        return uuid;
    }
}
