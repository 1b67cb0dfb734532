// Stand-in for Tz Coral ad SDK: the layout that holds a Coral ad's card; SHOW once when shown, a tap is a CLICK followed
// by the download task's steps, each once.
package com.tz.sdk.core.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADEvent;

public class ADContainer extends FrameLayout {
    private CoralAD adModel;
    private boolean shown;
    private boolean clicked;

    public ADContainer(Context context) {
        this(context, null);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (adModel == null || clicked) return;
            clicked = true;
            CoralAD ad = adModel;
            ad.onEvent(ADEvent.CLICK);
            new Handler(Looper.getMainLooper()).post(() -> {
                ad.onEvent(ADEvent.DOWNLOAD_START);
                ad.onEvent(ADEvent.DOWNLOAD_SUCCESS);
                ad.onEvent(ADEvent.INSTALL_SUCCESS);
                ad.onEvent(ADEvent.ACTIVATED);
            });
        });
    }

    public CoralAD getAdModel() {
        return adModel;
    }

    public void setAdModel(CoralAD adModel) {
        this.adModel = adModel;
        shown = false;
        clicked = false;
        if (isAttachedToWindow()) show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    private void show() {
        if (adModel == null || shown) return;
        shown = true;
        adModel.onEvent(ADEvent.SHOW);
    }
}
