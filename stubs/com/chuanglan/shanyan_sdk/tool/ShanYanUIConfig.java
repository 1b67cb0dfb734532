// Stand-in for Shanyan one-key login SDK's ShanYanUIConfig and its Builder: the auth page's look. The stand-in page
// uses the logo, the button, the number colour, the check box images and the agreement text; sizes and offsets are
// taken and not used.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public Drawable navReturn;
    public Drawable logo;
    public Drawable loginButton;
    public String loginText = "一键登录";
    public int loginTextColor = 0xFFFFFFFF;
    public int numberColor = 0xFF000000;
    public Drawable checked;
    public Drawable unchecked;
    public boolean privacyChecked;
    public final List<String[]> clauses = new ArrayList<>();
    public String[] privacyTexts = {"已阅读并同意", "和", "、", "、", ""};
    public final List<View> customViews = new ArrayList<>();
    public final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

    /** The agreement line: texts with the clause names between them. */
    public String agreementText() {
        // Lists only the app's clauses, while the Shanyan page also names the carrier's own
        // service terms in this line.
        StringBuilder text = new StringBuilder(privacyTexts[0]);
        for (int i = 0; i < clauses.size(); i++) {
            if (i > 0) text.append(privacyTexts[Math.min(i, 3)]);
            text.append('《').append(clauses.get(i)[0]).append('》');
        }
        return text.append(privacyTexts[4]).toString();
    }

    public static class Builder {
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        /**
         * Drops the title text, unlike Shanyan, which shows it in the page's title bar.
         */
        public Builder setNavText(String navText) { return this; }

        public Builder setNavReturnImgPath(Drawable navReturn) { c.navReturn = navReturn; return this; }

        public Builder setLogoImgPath(Drawable logo) { c.logo = logo; return this; }

        public Builder setLogBtnImgPath(Drawable loginButton) { c.loginButton = loginButton; return this; }

        public Builder setLogBtnText(String loginText) { c.loginText = loginText; return this; }

        public Builder setLogBtnTextColor(int loginTextColor) { c.loginTextColor = loginTextColor; return this; }

        public Builder setNumberColor(int numberColor) { c.numberColor = numberColor; return this; }

        public Builder setCheckedImgPath(Drawable checked) { c.checked = checked; return this; }

        public Builder setUncheckedImgPath(Drawable unchecked) { c.unchecked = unchecked; return this; }

        public Builder setPrivacyState(boolean privacyChecked) { c.privacyChecked = privacyChecked; return this; }

        /**
         * The url is stored but never opened: clause names stay plain text here, while Shanyan
         * makes them links.
         */
        public Builder setAppPrivacyOne(String name, String url) { c.clauses.add(new String[]{name, url}); return this; }

        public Builder setAppPrivacyTwo(String name, String url) { c.clauses.add(new String[]{name, url}); return this; }

        public Builder setPrivacyText(String before, String and1, String and2, String and3, String after) {
            c.privacyTexts = new String[]{before, and1, and2, and3, after};
            return this;
        }

        /** Adds a view of the app's own to the page. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inTitleBar, ShanYanCustomInterface listener) {
            // Ignores finishOnClick and inTitleBar, unlike Shanyan: a click never closes the page
            // and the view never goes into the title bar.
            c.customViews.add(view);
            c.customListeners.add(listener);
            return this;
        }

        public ShanYanUIConfig build() { return c; }

        // sizes, offsets, colours and switches of the real page's layout, under the short names the code calls
        public Builder r(int v) { return this; }

        public Builder n(int v) { return this; }

        public Builder f(boolean v) { return this; }

        public Builder D(boolean v) { return this; }

        public Builder G(boolean v) { return this; }

        public Builder l(int v) { return this; }

        public Builder h(int v) { return this; }

        public Builder k(int v) { return this; }

        public Builder i(boolean v) { return this; }

        public Builder x(int v) { return this; }

        public Builder A(int v) { return this; }

        public Builder l(boolean v) { return this; }

        public Builder X(int v) { return this; }

        public Builder W(int v) { return this; }

        public Builder Y(int v) { return this; }

        public Builder B(boolean v) { return this; }

        public Builder d(int v) { return this; }

        public Builder f(int v) { return this; }

        public Builder g(int v) { return this; }

        public Builder a(int v) { return this; }

        public Builder h(boolean v) { return this; }

        public Builder c(Drawable v) { return this; }

        public Builder setAppPrivacyColor(int base, int clause) { return this; }

        public Builder N(int v) { return this; }

        public Builder setCheckBoxWH(int w, int h) { return this; }

        public Builder v(boolean v) { return this; }

        public Builder z(boolean v) { return this; }

        public Builder L(int v) { return this; }

        public Builder c(int x, int y) { return this; }
    }
}
