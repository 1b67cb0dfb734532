package com.fendaria.qianyou.bean.advert;

import java.util.List;

/**
 * Server ad config: splash, draw and horizontal source lists, native slots and common switches.
 */
public class AdvertConfigList {
    public List<AdvertConfigBean> open;
    public List<AdvertConfigBean> drawing;
    public List<AdvertConfigBean> horizontal;
    public PatchConfigBean patch;
    public CommonConfigBean common;

    public List<AdvertConfigBean> getOpen() {
        return open;
    }

    public List<AdvertConfigBean> getDrawing() {
        return drawing;
    }

    public List<AdvertConfigBean> getHorizontal() {
        return horizontal;
    }

    public PatchConfigBean getPatch() {
        return patch;
    }

    public CommonConfigBean getCommon() {
        return common;
    }
}
