/*
 * Loads one interaction express ad for the main ad unit, renders it, and shows it once rendering
 * succeeds. loadAd keeps the activity weakly, creates the SDK native loader on first use and
 * resolves the unit ID. loadExpressAd then requests the ad; on arrival the first ad is stored, its
 * listeners bound and render started. onRenderSuccess posts the show to the UI thread. The
 * singleton's fields are shared by every load, so each call replaces the stored activity and ad.
 * Load errors, render failures, clicks and dismissals trigger no action.
 */
package app.ads.reward;

import android.app.Activity;
import android.view.View;

import com.aliyun.svideo.common.utils.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fendaria.qianyou.ShuaApplication;

import app.channel.AdIdConfig;
import app.event.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Interaction express ad manager.
 *
 * <p>Loads an interaction express ad, renders it and shows it once rendering succeeds.
 */
public class NativeExpressAdManager {

    public static NativeExpressAdManager instance;
    public TTAdNative adNative;
    /**
     * Held weakly so the manager does not keep the activity alive; get() returns null once it is
     * collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Only the most recently loaded ad is kept; a newer load overwrites it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Replaced by AdIdConfig.getMainAdId() in loadAd before any request is made.
     */
    public String codeId = "YOUR_INTERACTION_CODE_ID";

    public static NativeExpressAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeExpressAdManager.class) {
                if (instance == null) {
                    instance = new NativeExpressAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context, so the loader does not hold the activity.
     */
    private void initAdNative() {
        TTAdManager adManager = AdSdkInitializer.getAdManager();
        adNative = adManager.createAdNative(ShuaApplication.getContext());
    }

    public void loadAd(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (adNative == null) {
            initAdNative();
        }
        // Each load re-reads the unit ID rather than reusing the field's earlier value.
        codeId = AdIdConfig.getMainAdId();
        loadExpressAd(codeId);
    }

    private void loadExpressAd(String codeId) {
        if (adNative == null) {
            initAdNative();
        }
        // Width is 70% of the screen, e.g. a 1080 px screen gives 756.0, and height is given as 0.
        float expressViewWidth = (float) (ScreenUtils.getScreenWidth(activityRef.get()) * 0.7);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0)
                .build();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Errors are ignored, so a failed load ends with nothing shown and no callback.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 in the slot.
                expressAd = list.get(0);
                // Listeners are bound before render so the success callback is already in place
                // when rendering finishes.
                bindExpressAd(expressAd);
                renderAd();
            }
        });
    }

    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows whatever expressAd holds when this runs on the UI thread, with the
                // activity the weak reference then returns.
                ThreadUtils.runOnUiThread(() -> {
                    expressAd.showInteractionExpressAd(activityRef.get());
                });
            }

            @Override
            public void onAdDismiss() {
            }
        });
        // Download listener only for download-type ads
        if (ad.getInteractionType() != 4) {
            // Ads of any other interaction type return here without a download listener.
            return;
        }
        // Every download callback here is empty, so download progress has no effect.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private void renderAd() {
        // Guards against rendering before any ad has been stored.
        if (expressAd != null) {
            expressAd.render();
        }
    }
}
