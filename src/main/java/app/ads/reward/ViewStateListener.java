package app.ads.reward;

import android.view.View;

/**
 * Result listener of DeprecatedNativeAdLoader: the view and whether Tencent rendered it. It is an
 * AdRenderListener so that the loader's timeout reaches it.
 */
public interface ViewStateListener extends AdRenderListener {

    void onViewStateChanged(View view, boolean isTencent);

    @Override
    default void onViewRendered(View view) {
        onViewStateChanged(view, false);
    }
}
