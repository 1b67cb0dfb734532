// Stand-in for Kuaishou ad SDK: a splash box; show start when attached, show end 3 s later, a tap is a click.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class StandInSplashScreenAd implements KsSplashScreenAd {
    private final long posId;

    StandInSplashScreenAd(long posId) {
        this.posId = posId;
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView box = new TextView(context);
        box.setText("Splash ad " + posId);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(0xFFFF5000);
        boolean[] state = new boolean[2]; // shown, ended
        box.setOnClickListener(v -> {
            if (!state[1]) listener.onAdClicked();
        });
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (state[0]) return;
                state[0] = true;
                listener.onAdShowStart();
                // Ends after a fixed 3 s with no skip control, while the real SDK draws its own
                // skip button.
                StandInLoadManager.main().postDelayed(() -> {
                    state[1] = true;
                    listener.onAdShowEnd();
                }, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }
}
