// Stand-in for BianXianMao (dhcw) ad SDK: a native render ad; a labelled box goes into an empty container, a tap on
// a click view opens the ad's page.
package com.dhcw.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class StandInRenderItem extends BDAdvanceBaseAppNative implements BDAdvanceNativeRenderItem {
    private BDAdvanceNativeRenderListener.AdInteractionListener listener;

    StandInRenderItem(Activity activity, String adId) {
        super(activity, adId);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           BDAdvanceNativeRenderListener.AdInteractionListener listener) {
        this.listener = listener;
        if (container.getChildCount() == 0) container.addView(box(activity, "Ad " + adId));
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (this.listener != null) this.listener.onAdClicked(v);
                openPage();
            });
        }
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    void onPageClick(int type, String desc) {
        if (listener != null) listener.onClick(type, desc);
    }

    @Override
    void onPageClosed() {
        if (listener != null) listener.onActivityClosed();
    }
}
