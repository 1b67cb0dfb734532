/*
 * Holds horizontal ad sources. getCommonHorizontalConfig always takes the first one, with no
 * rotation, or null when the list is null or empty.
 */
package com.fendaria.qianyou.bean.advert;

import java.util.List;

public class HorizontalConfigBean {
    public List<AdvertConfigBean> horizontal;

    public void setHorizontal(List<AdvertConfigBean> horizontal) {
        this.horizontal = horizontal;
    }

    public AdvertConfigBean getCommonHorizontalConfig() {
        return horizontal == null || horizontal.isEmpty() ? null : horizontal.get(0);
    }
}
