/*
 * Base for dialogs that inflate a layout whose resource id comes from the subclass and then let
 * the subclass bind its views.
 */
package com.lansalix.ad.replacelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StyleRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NotNull Context context, @StyleRes int styleId) {
        super(context, styleId);
    }

    /**
     * Blocks both back-key cancelling and dismissal by a touch outside the dialog.
     */
    public final void makeNonCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews runs, so views looked up there already
        // exist in the dialog.
        setContentView(getLayoutId());
        initViews();
    }

}
