// Stand-in for Pangle (CSJ) ad SDK: a splash box; shown when attached, its time is over 3 s later, a tap is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class StandInSplashAd implements TTSplashAd {
    private static final int INTERACTION_BROWSER = 2;
    private final TextView view;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean over;

    StandInSplashAd(Context context, String codeId) {
        view = StandIn.box(context, "Splash ad " + codeId);
        view.setOnClickListener(v -> {
            if (listener != null && !over) listener.onAdClicked(v, INTERACTION_BROWSER);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) return;
                shown = true;
                if (listener != null) listener.onAdShow(v, INTERACTION_BROWSER);
                // The time runs out a fixed 3 s after the first attach, with no skip button or
                // countdown, and a tap after that is not a click.
                StandIn.main().postDelayed(() -> {
                    over = true;
                    if (listener != null) listener.onAdTimeOver();
                }, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getInteractionType() {
        return INTERACTION_BROWSER;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
