// Stand-in for BianXianMao (dhcw) ad SDK: one loaded native render ad.
package com.dhcw.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface BDAdvanceNativeRenderItem {
    void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                    BDAdvanceNativeRenderListener.AdInteractionListener listener);

    void resume();

    void destroy();
}
