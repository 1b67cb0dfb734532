// Stand-in for Tz Coral ad SDK: a download-task ad (icon, title, description) and its loader. Its events come from
// the ADContainer that shows it; the stand-in downloads and installs nothing.
package com.tz.sdk.coral.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.core.ad.ADEvent;

import java.util.Collections;
import java.util.List;

public class CoralAD {
    private final String icon;
    private final String title;
    private final String description;
    private EventListener eventListener;

    public CoralAD(String icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public static void load(Context context, int adType, LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(Collections.singletonList(
                new CoralAD("", "Coral ad " + adType, "Download task ad"))));
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void onEvent(ADEvent event) {
        if (eventListener != null) eventListener.onEvent(this, event);
    }

    public interface LoadListener {
        void onAdLoaded(List<CoralAD> ads);

        void onAdFailed(int code, String message);
    }

    public interface EventListener {
        void onEvent(CoralAD ad, ADEvent event);
    }
}
