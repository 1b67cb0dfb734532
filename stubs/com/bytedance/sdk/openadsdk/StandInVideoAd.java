// Stand-in for Pangle (CSJ) ad SDK: a reward / full-screen video shown as a full-screen box. Show, then the "video"
// completes (and the reward is verified, worth nothing), a tap is a bar click, dismissing it is the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

class StandInVideoAd implements TTRewardVideoAd, TTFullScreenVideoAd {
    private final String codeId;
    private RewardAdInteractionListener reward;
    private FullScreenVideoAdInteractionListener full;
    private boolean shown;
    private boolean clicked;

    StandInVideoAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        reward = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        full = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) return;
        shown = true;
        StandIn.showFull(activity, "Video ad " + codeId, this::click, this::close);
        if (reward != null) reward.onAdShow();
        if (full != null) full.onAdShow();
        StandIn.main().post(() -> {
            if (reward != null) {
                reward.onVideoComplete();
                reward.onRewardVerify(true, 0, "", 0, "");
            }
            if (full != null) full.onVideoComplete();
        });
    }

    private void click() {
        if (clicked) return;
        clicked = true;
        if (reward != null) reward.onAdVideoBarClick();
        if (full != null) full.onAdVideoBarClick();
    }

    private void close() {
        if (reward != null) reward.onAdClose();
        if (full != null) full.onAdClose();
    }
}
