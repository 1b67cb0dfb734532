// Stand-in for Shanyan one-key login SDK (obfuscated ShanYanUIConfig and its Builder b_2): the auth page's look. The
// stand-in page uses the logo, the button, the number colour, the check box images and the agreement text; sizes and
// offsets are taken and not used.
package g.f.a.i;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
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
    public final List<g.f.a.h.b_2> customListeners = new ArrayList<>();

    /** The agreement line: texts with the clause names between them. */
    public String agreementText() {
        StringBuilder text = new StringBuilder(privacyTexts[0]);
        for (int i = 0; i < clauses.size(); i++) {
            if (i > 0) text.append(privacyTexts[Math.min(i, 3)]);
            text.append('《').append(clauses.get(i)[0]).append('》');
        }
        return text.append(privacyTexts[4]).toString();
    }

    public static class b_2 {
        private final c_2 c = new c_2();

        public b_2 d(String navText) { return this; }

        public b_2 e(Drawable navReturn) { c.navReturn = navReturn; return this; }

        public b_2 d(Drawable logo) { c.logo = logo; return this; }

        public b_2 a(Drawable loginButton) { c.loginButton = loginButton; return this; }

        public b_2 c(String loginText) { c.loginText = loginText; return this; }

        public b_2 e(int loginTextColor) { c.loginTextColor = loginTextColor; return this; }

        public b_2 z(int numberColor) { c.numberColor = numberColor; return this; }

        public b_2 b(Drawable checked) { c.checked = checked; return this; }

        public b_2 g(Drawable unchecked) { c.unchecked = unchecked; return this; }

        public b_2 d(boolean privacyChecked) { c.privacyChecked = privacyChecked; return this; }

        public b_2 b(String name, String url) { c.clauses.add(new String[]{name, url}); return this; }

        public b_2 d(String name, String url) { c.clauses.add(new String[]{name, url}); return this; }

        public b_2 a(String before, String and1, String and2, String and3, String after) {
            c.privacyTexts = new String[]{before, and1, and2, and3, after};
            return this;
        }

        /** Adds a view of the app's own to the page. */
        public b_2 a(View view, boolean finishOnClick, boolean inTitleBar, g.f.a.h.b_2 listener) {
            c.customViews.add(view);
            c.customListeners.add(listener);
            return this;
        }

        public c_2 a() { return c; }

        // sizes, offsets, colours and switches of the real page's layout
        public b_2 r(int v) { return this; }

        public b_2 n(int v) { return this; }

        public b_2 f(boolean v) { return this; }

        public b_2 D(boolean v) { return this; }

        public b_2 G(boolean v) { return this; }

        public b_2 l(int v) { return this; }

        public b_2 h(int v) { return this; }

        public b_2 k(int v) { return this; }

        public b_2 i(boolean v) { return this; }

        public b_2 x(int v) { return this; }

        public b_2 A(int v) { return this; }

        public b_2 l(boolean v) { return this; }

        public b_2 X(int v) { return this; }

        public b_2 W(int v) { return this; }

        public b_2 Y(int v) { return this; }

        public b_2 B(boolean v) { return this; }

        public b_2 d(int v) { return this; }

        public b_2 f(int v) { return this; }

        public b_2 g(int v) { return this; }

        public b_2 a(int v) { return this; }

        public b_2 h(boolean v) { return this; }

        public b_2 c(Drawable v) { return this; }

        public b_2 a(int base, int clause) { return this; }

        public b_2 N(int v) { return this; }

        public b_2 b(int w, int h) { return this; }

        public b_2 v(boolean v) { return this; }

        public b_2 z(boolean v) { return this; }

        public b_2 L(int v) { return this; }

        public b_2 c(int x, int y) { return this; }
    }
}
