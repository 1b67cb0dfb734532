// Stand-in for BianXianMao (dhcw) ad SDK: loads one native render ad.
package com.dhcw.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Collections;

public class BDAdvanceNativeRenderAd {
    private final Activity activity;
    private final String adId;
    private BDAdvanceNativeRenderListener listener;

    public BDAdvanceNativeRenderAd(Activity activity, ViewGroup container, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void setBdAdvanceNativeRenderListener(BDAdvanceNativeRenderListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        BDAdvanceBaseAppNative.main().post(() -> {
            if (listener == null) return;
            listener.onLoadAd(Collections.singletonList(new StandInRenderItem(activity, adId)));
        });
    }
}
