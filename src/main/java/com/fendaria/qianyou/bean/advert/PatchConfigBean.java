/*
 * Maps an ad type key to one of four native slots. getConfigByType returns null for an unknown key
 * or for a slot left unset.
 */
package com.fendaria.qianyou.bean.advert;

/**
 * Native ad slots by type.
 */
public class PatchConfigBean {
    public AdvertConfigBean native_common;
    public AdvertConfigBean native_bubble;
    public AdvertConfigBean native_encourage;
    public AdvertConfigBean native_withdraw;

    /**
     * A null adType matches nothing and returns null, because each check calls equals on the
     * literal.
     */
    public AdvertConfigBean getConfigByType(String adType) {
        if ("native_common".equals(adType)) return native_common;
        if ("native_bubble".equals(adType)) return native_bubble;
        if ("native_encourage".equals(adType)) return native_encourage;
        if ("native_withdraw".equals(adType)) return native_withdraw;
        return null;
    }
}
