/*
 * Shows a successful withdrawal in the AdvertPopup frame, with the server's message as the
 * description. newUser changes only the confirm label, and confirm goes to the listener's
 * onConfirm as in AdvertPopup.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** A withdrawal that went through, with the server's text. */
public class BillSuccessPopup extends AdvertPopup {
    private final boolean newUser;
    private final String message;

    public BillSuccessPopup(Context context, boolean newUser, String message) {
        super(context);
        this.newUser = newUser;
        this.message = message;
    }

    @Override
    protected void bind() {
        setText(titleView, "提现成功");
        setText(goldView, "");
        setText(descView, message);
        confirmView.setText(newUser ? "去看视频赚更多" : "继续赚钱");
    }
}
