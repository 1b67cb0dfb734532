package com.fendaria.qianyou.bean.advert;

import java.util.List;

import app.net.PrefsStore;

/**
 * Draw-feed sources, used in turn like the splash ones.
 */
public class DrawConfigBean {
    public List<AdvertConfigBean> drawing;
    public int indexDraw = -1;

    public void setDrawing(List<AdvertConfigBean> drawing) {
        this.drawing = drawing;
    }

    public void setIndexDraw(int indexDraw) {
        this.indexDraw = indexDraw;
    }

    public AdvertConfigBean getDrawConfig() {
        if (drawing == null || drawing.isEmpty()) return null;
        indexDraw = (indexDraw + 1) % drawing.size();
        PrefsStore.getInstance().setIndexDraw(indexDraw);
        return drawing.get(indexDraw);
    }
}
