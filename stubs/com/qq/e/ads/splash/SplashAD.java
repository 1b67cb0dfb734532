// Stand-in for Tencent GDT ad SDK: a splash ad shown as a labelled box in the container; loaded, present, exposure,
// a tick a second, then dismissed after 3 s; a tap is a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Ignores fetchDelay and never calls onNoAD; a main-looper post reports load, adds a box, present
 * and exposure, then ticks at 3000, 2000 and 1000 ms left and dismisses at 3 s.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (activity.isFinishing()) return;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            TextView box = new TextView(activity);
            box.setText("Splash ad " + posId);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setBackgroundColor(0xFF1AAD5A);
            box.setOnClickListener(v -> listener.onADClicked());
            container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
                final long millis = left;
                handler.postDelayed(() -> listener.onADTick(millis), SHOW_MILLIS - left);
            }
            handler.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
