// Stand-in for Shanyan one-key login SDK's OneKeyLoginManager: the auth page is a full-screen dialog with
// the masked number, the one-key button, the agreement box and the app's own views. Without a carrier network the
// one-key button gets no token: its listener hears 1023.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private ActionListener actionListener;
    private ShanYanUIConfig config = new ShanYanUIConfig.Builder().build();
    private Dialog page;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /** Shows the auth page over the activity. */
    public void openLoginAuth(Activity activity, OneKeyLoginListener listener) {
        finishAuthActivity();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (config.navReturn != null) {
            ImageView back = new ImageView(activity);
            back.setImageDrawable(config.navReturn);
            back.setOnClickListener(v -> finishAuthActivity());
            column.addView(back);
        }
        if (config.logo != null) {
            ImageView logo = new ImageView(activity);
            logo.setImageDrawable(config.logo);
            column.addView(logo);
        }
        TextView number = new TextView(activity);
        // Masks every digit, while the Shanyan page shows the real number with only its middle
        // digits hidden.
        number.setText("***********");
        number.setTextColor(config.numberColor);
        number.setGravity(Gravity.CENTER);
        column.addView(number);
        CheckBox agreement = new CheckBox(activity);
        agreement.setText(config.agreementText());
        if (config.checked != null && config.unchecked != null) {
            StateListDrawable box = new StateListDrawable();
            box.addState(new int[]{android.R.attr.state_checked}, config.checked);
            box.addState(new int[0], config.unchecked);
            agreement.setButtonDrawable(box);
        }
        agreement.setChecked(config.privacyChecked);
        agreement.setOnCheckedChangeListener((v, checked) -> action(2, checked ? 1 : 0, "agreement"));
        Button oneKey = new Button(activity);
        oneKey.setText(config.loginText);
        oneKey.setTextColor(config.loginTextColor);
        if (config.loginButton != null) oneKey.setBackground(config.loginButton);
        oneKey.setOnClickListener(v -> {
            boolean agreed = agreement.isChecked();
            action(3, agreed ? 1 : 0, "one key login");
            if (agreed && listener != null) listener.getOneKeyLoginStatus(1023, "{\"message\":\"no carrier network\"}");
        });
        column.addView(oneKey);
        column.addView(agreement);

        RelativeLayout root = new RelativeLayout(activity);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < config.customViews.size(); i++) {
            View view = config.customViews.get(i);
            ShanYanCustomInterface click = config.customListeners.get(i);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (click != null) view.setOnClickListener(v -> click.onClick(activity, v));
            root.addView(view);
        }
        page = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        page.setContentView(root);
        page.show();
    }

    public void finishAuthActivity() {
        if (page != null && page.isShowing()) page.dismiss();
        page = null;
    }

    /**
     * Clears only the action listener, unlike Shanyan, which drops every listener it holds.
     */
    public void removeAllListener() {
        actionListener = null;
    }

    /** Whether the auth page is open. */
    public boolean isAuthPageShowing() {
        return page != null && page.isShowing();
    }

    private void action(int type, int code, String message) {
        if (actionListener != null) actionListener.ActionListner(type, code, message);
    }

}
