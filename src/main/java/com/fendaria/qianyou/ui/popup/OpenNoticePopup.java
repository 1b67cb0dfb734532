package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A reward with its title, e.g. the reward for turning on push. */
public class OpenNoticePopup extends AdvertPopup {
    private final String value;
    private final String title;

    public OpenNoticePopup(Context context, String value, String title) {
        super(context);
        this.value = value;
        this.title = title;
    }

    @Override
    protected void bind() {
        setText(titleView, title);
        setText(goldView, "+" + value + "金豆");
        setText(descView, "");
        confirmView.setText("我知道了");
    }
}
