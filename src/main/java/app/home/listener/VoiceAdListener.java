/*
 * Reports a full-screen ad's outcome to the VoiceFragment held by the given listener: closing the
 * ad reports "true" and a video error reports "false". Clicks and video completion report nothing.
 */
package app.home.listener;

import com.fendaria.qianyou.ui.home.VoiceFragment;

import app.ads.reward.FullScreenAdListener;

/**
 * 广告监听
 */
public class VoiceAdListener implements FullScreenAdListener {
    public final VoiceFragment.Listener listener;

    public VoiceAdListener(VoiceFragment.Listener listener) {
        this.listener = listener;
    }

    @Override public void onAdClose() {
        VoiceFragment.reportAdResult(listener.fragment, "true");
    }

    @Override public void onAdClick() {

    }

    @Override public void onVideoError() {
        VoiceFragment.reportAdResult(listener.fragment, "false");
    }

    @Override public void onVideoComplete() {

    }
}
