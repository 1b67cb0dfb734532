/*
 * Confirms a withdrawal described by a WithdrawJson: the task text is the title and the value
 * followed by 元 is the amount. Confirm hands the amount to a WithdrawPopupListener.
 */
package com.fendaria.qianyou.ui.popup;

import android.content.Context;

import com.fendaria.qianyou.bean.WithdrawJson;

import common.core.app.ui.listener.PopupListener;
import common.core.app.ui.listener.WithdrawPopupListener;

/** Withdraw confirmation: the amount and where it goes ("是否提现到…" or "请选择收款微信"). */
public class WithdrawTipPopup extends AdvertPopup {
    private final WithdrawJson bean;

    public WithdrawTipPopup(Context context, WithdrawJson bean) {
        super(context);
        this.bean = bean;
    }

    @Override
    protected void bind() {
        setText(titleView, bean.task);
        setText(goldView, bean.value + "元");
        setText(descView, "");
        // A task starting with "请选择" means the button offers to bind WeChat instead. A null task
        // hides the title and keeps "确认提现".
        confirmView.setText(bean.task != null && bean.task.startsWith("请选择") ? "去绑定微信" : "确认提现");
    }

    @Override
    protected void onConfirmClick() {
        PopupListener listener = popupListener;
        // A WithdrawPopupListener also receives the amount. A plain PopupListener gets the
        // no-argument onConfirm, and with no listener nothing happens. The popup has already been
        // dismissed by the confirm click when this runs.
        if (listener instanceof WithdrawPopupListener) {
            ((WithdrawPopupListener) listener).onConfirm(bean.value);
        } else if (listener != null) {
            listener.onConfirm();
        }
    }
}
