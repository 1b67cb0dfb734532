package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A collected bubble: shows its coins and offers a video for the multiple. */
public class ButtlePopup extends AdvertPopup {
    private final String value;
    private final int multiple;

    public ButtlePopup(Context context, String value, int multiple) {
        super(context);
        this.value = value;
        this.multiple = multiple;
    }

    @Override
    protected void bind() {
        setText(titleView, "恭喜获得");
        setText(goldView, "+" + value + "金豆");
        setText(descView, "看视频再领" + multiple + "倍奖励");
        confirmView.setText("奖励翻" + multiple + "倍");
    }
}
