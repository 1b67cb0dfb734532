// Stand-in for Kuaishou ad SDK: a reward video shown as a full-screen box. Play start, then the "video" ends and the
// reward is verified (worth nothing); a tap is a click, dismissing it is the page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class StandInRewardVideoAd implements KsRewardVideoAd {
    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private boolean clicked;

    StandInRewardVideoAd(long posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null || activity.isFinishing()) return;
        shown = true;
        TextView box = new TextView(activity);
        box.setText("Video ad " + posId);
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(0xFFFF5000);
        box.setOnClickListener(v -> {
            if (clicked || listener == null) return;
            clicked = true;
            listener.onAdClicked();
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onPageDismiss();
        });
        dialog.show();
        if (listener != null) listener.onVideoPlayStart();
        StandInLoadManager.main().post(() -> {
            if (listener == null) return;
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        });
    }
}
