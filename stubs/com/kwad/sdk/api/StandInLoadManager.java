// Stand-in for Kuaishou ad SDK: each load answers on the main thread with one plain ad.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

class StandInLoadManager implements KsLoadManager {
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        // Never fails and yields one ad, unlike the real SDK, which loads over the network.
        main().post(() -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new StandInRewardVideoAd(scene.posId)));
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        main().post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new StandInSplashScreenAd(scene.posId));
        });
    }

    @Override
    public KsContentPage loadContentPage(KsScene scene) {
        return new StandInContentPage(scene.posId);
    }
}
