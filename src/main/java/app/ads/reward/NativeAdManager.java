/*
 * Requests one Pangle native express ad, renders it and hands the rendered view or an error to an
 * AdRenderListener. Each load reports its steps through AdReportDispatcher as platform 1, kind 4:
 * the request once the load call returns, then a load error or the loaded count, and a render
 * error if rendering fails. Show and click events go to AdvertReporter under a trace id made per
 * load and a key made from the ad object's identity. The TTAdNative is created on the first load
 * and reused afterwards.
 */
package app.ads.reward;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.fendaria.qianyou.ShuaApplication;
import com.fendaria.qianyou.bean.AdvertReport;

import app.channel.AdIdConfig;
import app.core.AdReportDispatcher;
import app.event.CryptoUtil;

import java.util.List;

/**
 * 备用平台（穿山甲）单条原生模板广告：渲染成功后交出广告View。
 */
public class NativeAdManager {

    public static NativeAdManager instance;
    public TTAdNative adNative;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    /** Loads with the default slot. */
    public void loadAdWithScene(Activity activity, String adType, int width, AdRenderListener listener) {
        loadAdWithSize(activity, adType, AdIdConfig.getDefaultSlotId(), width, listener);
    }

    /** Loads one express ad of width dp (height width/1.78) for the slot posId. */
    public void loadAdWithSize(Activity activity, String adType, String posId, int width, AdRenderListener listener) {
        if (adNative == null) {
            // Built once from the application context and reused by every later load.
            adNative = AdSdkInitializer.getAdManager().createAdNative(ShuaApplication.getContext());
        }
        String pos = getPositionCode(adType);
        // One trace id per load ties this ad's show and click reports together.
        String traceId = CryptoUtil.createTraceId();
        // The height is width / 1.78 cut to an int: width 340 gives 191.01, so 191.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, (int) (width / 1.78))
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The listener's error is posted to the UI thread; the load error report is sent
                // from the callback's own thread.
                activity.runOnUiThread(listener::onError);
                AdReportDispatcher.getInstance().reportLoadError(1, 4, posId, 1, String.valueOf(code), message, pos);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // An empty result takes the error path with code -1, so the listener hears
                    // onError and a load error with code "-1" is reported.
                    onError(-1, "no ad");
                    return;
                }
                // Only the first ad is used, matching the count of 1 asked for in the slot.
                TTNativeExpressAd ad = ads.get(0);
                // The key is the ad object's identity hash as text, so every show and click of
                // this object reports the same key.
                String adKey = String.valueOf(System.identityHashCode(ad));
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdvertReporter.getInstance().reportEvent(traceId, adKey, AdvertReport.EventType.ImageClick, pos, posId);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdvertReporter.getInstance().reportEvent(traceId, adKey, AdvertReport.EventType.ImageShow, pos, posId);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Called directly on the SDK's callback thread, unlike onError, which is
                        // posted to the UI thread.
                        listener.onError();
                        AdReportDispatcher.getInstance().reportRenderError(1, 4, posId, String.valueOf(code), msg, pos);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Hands over the ad's express view rather than the view argument of this
                        // callback.
                        listener.onViewRendered(ad.getExpressAdView());
                    }
                });
                // The interaction listener is set before render so that the render result reaches
                // it.
                ad.render();
                // Reported as loaded as soon as render starts, before its outcome is known, with
                // the number of ads returned.
                AdReportDispatcher.getInstance().reportLoaded(1, 4, posId, ads.size(), pos);
            }
        });
        // Runs once loadNativeExpressAd returns, so every load counts one request toward
        // ActionCounter's daily cap whatever its outcome.
        AdReportDispatcher.getInstance().reportRequest(1, 4, posId, 1, pos);
    }

    private String getPositionCode(String adType) {
        // A null adType throws NullPointerException here. Example: "native_bubble" gives "16"; any
        // unlisted type gives "15".
        return switch (adType) {
            case "native_withdraw" -> "14";
            case "native_bubble" -> "16";
            case "native_encourage" -> "17";
            default -> "15";
        };
    }
}
