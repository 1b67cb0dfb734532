package app.shua.core.ad;

import android.view.View;

import app.ads.reward.AdRenderListener;

/**
 * HomeFragment's name for the native-view result listener: the rendered view arrives as onAdLoaded.
 */
public interface NativeAdCallback extends AdRenderListener {

    void onAdLoaded(View view);

    @Override
    default void onViewRendered(View view) {
        onAdLoaded(view);
    }
}
