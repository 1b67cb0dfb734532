package common.core.app.ad;

import android.view.View;

import app.ads.reward.AdRenderListener;

/**
 * WalletFragment's name for the native-view result listener: the rendered view arrives as onLoaded.
 */
public interface NativeAdListener extends AdRenderListener {

    void onLoaded(View view);

    @Override
    default void onViewRendered(View view) {
        onLoaded(view);
    }
}
