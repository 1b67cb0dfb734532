/*
 * getOpenConfig steps the cursor, saves it through PrefsStore, then returns the source at that
 * index. A later pick continues the rotation only if the saved value is passed back through
 * setIndexOpen first.
 */
package com.fendaria.qianyou.bean.advert;

import java.util.List;

import app.net.PrefsStore;

/**
 * Splash sources, used in turn: each pick moves the stored index on by one.
 */
public class OpenConfigBean {
    public List<AdvertConfigBean> open;
    public int indexOpen = -1;

    public void setOpen(List<AdvertConfigBean> open) {
        this.open = open;
    }

    public List<AdvertConfigBean> getOpen() {
        return open;
    }

    public void setIndexOpen(int indexOpen) {
        this.indexOpen = indexOpen;
    }

    public AdvertConfigBean getOpenConfig() {
        if (open == null || open.isEmpty()) return null;
        // Example: with two sources and indexOpen -1, successive picks give 0, then 1, then 0
        // again.
        indexOpen = (indexOpen + 1) % open.size();
        // The index is saved before the return, so the stored value always matches the source just
        // handed out.
        PrefsStore.getInstance().setIndexOpen(indexOpen);
        return open.get(indexOpen);
    }
}
