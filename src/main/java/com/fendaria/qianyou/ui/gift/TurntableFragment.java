package com.fendaria.qianyou.ui.gift;

import com.fendaria.qianyou.advert.H5Fragment;

import app.net.AppConfig;

/** The lucky-wheel tab: the app's turntable page. */
public class TurntableFragment extends H5Fragment {
    public static TurntableFragment newInstance() {
        return withUrl(new TurntableFragment(), AppConfig.webUrl + "activity_turntable");
    }
}
