/*
 * A centered popup that loads the banner given at construction into iv_banner through ImageLoader
 * when the popup is created. Its only control is the close button, which dismisses it. Unlike the
 * reward popups, it has no listener and no ad slot.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

import com.fendaria.qianyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.event.ImageLoader;

/** The server's home banner image, closed by its button. */
public class NetworkBGPopup extends CenterPopupView {
    private final String banner;

    public NetworkBGPopup(Context context, String banner) {
        super(context);
        this.banner = banner;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_network_banner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageLoader.loadImage(getContext(), banner, findViewById(R.id.iv_banner));
        findViewById(R.id.iv_popup_close).setOnClickListener(v -> dismiss());
    }
}
