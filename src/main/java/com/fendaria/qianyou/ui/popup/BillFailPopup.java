/*
 * Shows a refused withdrawal in the AdvertPopup frame, with the server's message as the
 * description. A null or empty message hides that line, because setText hides views with empty
 * text.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A withdrawal the server refused, with its reason. */
public class BillFailPopup extends AdvertPopup {
    private final String message;

    public BillFailPopup(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void bind() {
        setText(titleView, "提现失败");
        setText(goldView, "");
        setText(descView, message);
        confirmView.setText("去赚金豆");
    }
}
