// Stand-in for XPopup 1.x: a popup view that shows its layout (getImplLayoutId) in a full-screen Dialog over a dim
// shade; a tap on the shade or the back key dismisses it when allowed.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private XPopupCallback popupCallback;
    private Dialog dialog;
    private View implView;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
    }

    public void setup(boolean backDismiss, boolean outsideDismiss, XPopupCallback callback) {
        dismissOnBackPressed = backDismiss;
        dismissOnTouchOutside = outsideDismiss;
        popupCallback = callback;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Show and dismiss take effect at once in this stub, with no shade or content animation,
     * unlike the library.
     */
    public BasePopupView show() {
        if (showing) return this;
        if (implView == null) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                ((LayoutParams) implView.getLayoutParams()).gravity = Gravity.CENTER;
                addView(implView);
            }
            onCreate();
            if (popupCallback != null) popupCallback.onCreated();
        }
        if (popupCallback != null) popupCallback.beforeShow();
        final Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (popupCallback != null && popupCallback.onBackPressed()) return;
                if (dismissOnBackPressed) BasePopupView.this.dismiss();
            }
        };
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        d.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        d.setOnDismissListener(di -> {
            if (dialog == d) {
                dialog = null;
                dismiss();
            }
        });
        dialog = d;
        showing = true;
        d.show();
        onShow();
        if (popupCallback != null) popupCallback.onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) d.dismiss();
        onDismiss();
        if (popupCallback != null) popupCallback.onDismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside) {
            Rect rect = new Rect();
            if (implView != null) implView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }
}
