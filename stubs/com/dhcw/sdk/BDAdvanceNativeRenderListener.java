// Stand-in for BianXianMao (dhcw) ad SDK: native render ad events.
package com.dhcw.sdk;

import android.view.View;

import java.util.List;

public interface BDAdvanceNativeRenderListener {
    void onLoadAd(List<BDAdvanceNativeRenderItem> items);

    void onAdFailed();

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked(View adView);

        void onClick(int position, String desc);

        void onActivityClosed();
    }
}
