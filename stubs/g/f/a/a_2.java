// Stand-in for Shanyan one-key login SDK (obfuscated OneKeyLoginManager): the auth page is a full-screen dialog with
// the masked number, the one-key button, the agreement box and the app's own views. Without a carrier network the
// one-key button gets no token: its listener hears 1023.
package g.f.a;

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

import g.f.a.i.c_2;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private g.f.a.h.a_2 actionListener;
    private c_2 config = new c_2.b_2().a();
    private Dialog page;

    public static a_2 e() {
        return INSTANCE;
    }

    /** setActionListener */
    public void a(g.f.a.h.a_2 listener) {
        actionListener = listener;
    }

    /** setAuthThemeConfig */
    public void a(c_2 config) {
        this.config = config;
    }

    /** openLoginAuth: shows the auth page over the activity. */
    public void a(Activity activity, g.f.a.h.c_2 listener) {
        a();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (config.navReturn != null) {
            ImageView back = new ImageView(activity);
            back.setImageDrawable(config.navReturn);
            back.setOnClickListener(v -> a());
            column.addView(back);
        }
        if (config.logo != null) {
            ImageView logo = new ImageView(activity);
            logo.setImageDrawable(config.logo);
            column.addView(logo);
        }
        TextView number = new TextView(activity);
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
            if (agreed && listener != null) listener.a(1023, "{\"message\":\"no carrier network\"}");
        });
        column.addView(oneKey);
        column.addView(agreement);

        RelativeLayout root = new RelativeLayout(activity);
        root.addView(column, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < config.customViews.size(); i++) {
            View view = config.customViews.get(i);
            g.f.a.h.b_2 click = config.customListeners.get(i);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (click != null) view.setOnClickListener(v -> click.a(activity, v));
            root.addView(view);
        }
        page = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        page.setContentView(root);
        page.show();
    }

    /** finishAuthActivity */
    public void a() {
        if (page != null && page.isShowing()) page.dismiss();
        page = null;
    }

    /** removeAllListener */
    public void b() {
        actionListener = null;
    }

    /** Whether the auth page is open. */
    public boolean c() {
        return page != null && page.isShowing();
    }

    private void action(int type, int code, String message) {
        if (actionListener != null) actionListener.a(type, code, message);
    }

}
