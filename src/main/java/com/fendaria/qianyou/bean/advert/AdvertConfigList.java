package com.fendaria.qianyou.bean.advert;

import java.util.List;

/**
 * Server ad config: splash, draw and horizontal source lists, native slots, common switches and
 * the home float icon.
 */
public class AdvertConfigList {
    public List<AdvertConfigBean> open;
    public List<AdvertConfigBean> drawing;
    public List<AdvertConfigBean> horizontal;
    public PatchConfigBean patch;
    public CommonConfigBean common;
    public FloatConfig float_config;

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

    public FloatConfig getFloat_config() {
        return float_config;
    }
}
