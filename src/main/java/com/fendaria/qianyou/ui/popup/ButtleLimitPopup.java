/*
 * Fills the AdvertPopup frame with fixed texts saying the day's doubles are used up. The gold line
 * is hidden by its empty text.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

/** Told when today's bubble doubles are used up. */
public class ButtleLimitPopup extends AdvertPopup {
    public ButtleLimitPopup(Context context) {
        super(context);
    }

    @Override
    protected void bind() {
        setText(titleView, "今日翻倍次数已用完");
        setText(goldView, "");
        setText(descView, "明天再来领取吧");
        confirmView.setText("我知道了");
    }
}
