/*
 * Passes ad render results to the VoiceFragment's ad helper after a 400 ms delay on the fragment's
 * handler. A rendered view is shown, and an error is forwarded to onAdError.
 */
package app.home.listener;

import android.view.View;

import com.fendaria.qianyou.ui.home.VoiceFragment;

import app.ads.reward.AdRenderListener;

/**
 * 广告渲染回调
 */
public class VoiceViewListener implements AdRenderListener {

    public final VoiceFragment.Listener listener;

    public VoiceViewListener(VoiceFragment.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewRendered(View view) {
        VoiceFragment.getHandler(this.listener.fragment).postDelayed(() -> {
            // The helper is read when the delayed task runs, not when it is posted, so if it has
            // become null by then the rendered view is dropped.
            if (VoiceFragment.getAdHelper(listener.fragment) != null) {
                VoiceFragment.getAdHelper(listener.fragment).showAd(view);
            }
        }, 400);
    }

    @Override
    public void onError() {
        VoiceFragment.getHandler(this.listener.fragment).postDelayed(() -> {
            if (VoiceFragment.getAdHelper(listener.fragment) != null) {
                VoiceFragment.getAdHelper(this.listener.fragment).onAdError();
            }
        }, 400);
    }
}
