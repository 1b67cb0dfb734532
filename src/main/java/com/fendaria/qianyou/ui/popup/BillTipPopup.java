package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A withdrawal held back with a tip from the server (its text carries the "TIPS" mark). */
public class BillTipPopup extends AdvertPopup {
    private final String message;

    public BillTipPopup(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void bind() {
        setText(titleView, "提现提示");
        setText(goldView, "");
        setText(descView, message == null ? "" : message.replace("TIPS", "").trim());
        confirmView.setText("我知道了");
    }
}
