package com.fendaria.qianyou.bean.advert;

import java.util.List;

/** Draw-feed sources and the index of the one last used. */
public class DrawConfigBean {
    public List<AdvertConfigBean> drawing;
    public int indexDraw = -1;

    public void setDrawing(List<AdvertConfigBean> drawing) {
        this.drawing = drawing;
    }

    public void setIndexDraw(int indexDraw) {
        this.indexDraw = indexDraw;
    }
}
