package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** Asks a logged-out viewer to log in to earn coins. */
public class LoginPopup extends AdvertPopup {
    public LoginPopup(Context context) {
        super(context);
    }

    @Override
    protected void bind() {
        setText(titleView, "登录领金豆");
        setText(goldView, "");
        setText(descView, "登录后观看视频即可获得金豆哦");
        confirmView.setText("去登录");
    }
}
