/*
 * Fills the AdvertPopup frame with fixed auto-play texts. The empty gold text hides that line
 * through setText, and confirm reaches the listener's onConfirm.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** Offers the auto-play mode for one reward video. */
public class AutoPlayPopup extends AdvertPopup {
    public AutoPlayPopup(Context context) {
        super(context);
    }

    @Override
    protected void bind() {
        setText(titleView, "开启自动播放");
        setText(goldView, "");
        setText(descView, "观看一段视频即可开启自动播放模式");
        confirmView.setText("看视频开启");
    }
}
