package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A reward result: title, "+value金豆" (none for an empty value), the confirm text, and the money value when not "0". */
public class CommonPopup extends AdvertPopup {
    private final String title;
    private final String confirmText;
    private final String value;
    private final String money;

    public CommonPopup(Context context, String title, String confirmText, String value, String money) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;
        this.value = value;
        this.money = money;
    }

    @Override
    protected void bind() {
        setText(titleView, title);
        setText(goldView, value == null || value.isEmpty() ? "" : "+" + value + "金豆");
        setText(descView, money == null || "0".equals(money) ? "" : "约" + money + "元");
        confirmView.setText(confirmText);
    }
}
