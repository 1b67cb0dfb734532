package com.fendaria.qianyou.ui.custom;

import com.fendaria.qianyou.advert.H5Fragment;

/** The gift tab's name for the app's web page fragment. */
public class H5Fragment2 extends H5Fragment {
    public static H5Fragment2 newInstance(String url) {
        return withUrl(new H5Fragment2(), url);
    }
}
