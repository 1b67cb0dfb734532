/*
 * Centered popup with four feedback choices that all act the same way: each shows the same
 * reduce-this-type toast, fires the optional SimpleCallback, then dismisses.
 */
package com.fendaria.qianyou.ui.home;

import android.content.Context;

import com.fendaria.qianyou.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.home.listener.SimpleCallback;
import app.event.ToastUtil;

/**
 * 说明： 对兴趣的选择 dialog
 */
public class InterestPopup extends CenterPopupView {

    public SimpleCallback listener;

    public InterestPopup(Context context,  SimpleCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.interest_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.findViewById(R.id.interest_quality).setOnClickListener(v -> {
            onInterestSelected(v.getContext());
        });
        this.findViewById(R.id.interest_author).setOnClickListener(v -> {
            onInterestSelected(v.getContext());
        });
        this.findViewById(R.id.interest_similar).setOnClickListener(v -> {
            onInterestSelected(v.getContext());
        });
        this.findViewById(R.id.interest_discomfort).setOnClickListener(v -> {
            onInterestSelected(v.getContext());
        });
    }

    /**
     * Which choice was tapped is not passed on, so the listener only learns that one was made.
     */
    private void onInterestSelected(Context context){
        ToastUtil.show(context,"已为你减少该类型的作品");
        // The listener may be null; the popup still shows the toast and closes.
        if(listener != null){
            listener.onFinished();
        }
        dismiss();
    }


}
