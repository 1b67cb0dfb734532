package common.core.app.ad;

import android.app.Activity;

import app.ads.reward.NativeAdLoader;

/**
 * WalletFragment's name for the native ad loader.
 */
public class NativeAdManager {

    public static NativeAdManager instance = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return instance;
    }

    public void load(Activity activity, String adType, int width, NativeAdListener listener) {
        NativeAdLoader.getInstance().loadForScene(activity, adType, width, listener);
    }
}
