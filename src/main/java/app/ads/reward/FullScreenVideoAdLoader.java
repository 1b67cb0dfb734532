/*
 * Loads one full-screen video ad through the SDK's TTAdNative and shows it as soon as it is ready.
 * load holds the activity only through a WeakReference and creates TTAdNative on first use from
 * the application context. It then refreshes slotId from AdIdConfig and requests the ad. The SDK's
 * load callback and its cache callback both pass control to showFullScreenAd on the activity's UI
 * thread, and that method shows the held ad at most once.
 */
package app.ads.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.fendaria.qianyou.ShuaApplication;

import app.channel.AdIdConfig;
import app.event.ScreenUtils;

import java.lang.ref.WeakReference;

public class FullScreenVideoAdLoader {

    public static FullScreenVideoAdLoader instance;
    /**
     * Weak so that a pending request does not keep the activity alive; the load and cache
     * callbacks skip showing when get() returns null.
     */
    public WeakReference<Activity> activityRef;
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;
    public String slotId = "YOUR_CSJ_FULLSCREEN_CODE_ID";

    public static FullScreenVideoAdLoader getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoAdLoader.class) {
                if (instance == null) {
                    instance = new FullScreenVideoAdLoader();
                }
            }
        }
        return instance;
    }

    private void initAdNative() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(ShuaApplication.getContext());
    }

    public void load(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (adNative == null) {
            initAdNative();
        }
        // slotId is overwritten on every load, so the field's initial value is only seen before
        // the first load.
        slotId = AdIdConfig.getMainAdId();
        loadAd(slotId);
    }

    private void loadAd(String codeId) {
        if (adNative == null) {
            initAdNative();
        }
        // The accepted width is 70% of the screen width; a 1080 px screen gives 756.0. The height
        // is passed as 0, and only one ad in orientation 1 is asked for.
        float expressViewWidth = (float) (ScreenUtils.getScreenWidth(activityRef.get()) * 0.7);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Load failures are ignored: nothing is shown and no caller is told.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                fullScreenAd = fullScreenVideoAd;
                // Showing is posted to the activity's UI thread. Once the activity has been
                // collected there is nothing to show it on.
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> showFullScreenAd());
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                Activity activity = activityRef.get();
                if (activity != null) activity.runOnUiThread(() -> showFullScreenAd());
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    private void showFullScreenAd() {
        // The ad is dropped once shown, so the load and the cache callbacks show it only once.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activityRef.get());
            fullScreenAd = null;
        }
    }
}
