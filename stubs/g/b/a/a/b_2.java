// Stand-in for NewbieGuide (obfuscated name): with(fragment) gives the builder of a guide; a guide whose label was
// shown before is not shown again unless alwaysShow.
package g.b.a.a;

import androidx.fragment.app.Fragment;
import g.b.a.a.g.a_2;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** with(Fragment) */
    public static Builder a(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        public final Fragment fragment;
        public String label = "";
        public boolean alwaysShow;
        public final List<a_2> pages = new ArrayList<>();
        public g.b.a.a.f.b_2 guideListener;
        public g.b.a.a.f.e_2 pageListener;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** setLabel */
        public Builder a(String label) {
            this.label = label;
            return this;
        }

        /** alwaysShow */
        public Builder a(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        /** addGuidePage */
        public Builder a(a_2 page) {
            pages.add(page);
            return this;
        }

        /** setOnGuideChangedListener */
        public Builder a(g.b.a.a.f.b_2 listener) {
            guideListener = listener;
            return this;
        }

        /** setOnPageChangedListener */
        public Builder a(g.b.a.a.f.e_2 listener) {
            pageListener = listener;
            return this;
        }

        /** show() */
        public g.b.a.a.d.b_2 b() {
            g.b.a.a.d.b_2 controller = new g.b.a.a.d.b_2(this);
            controller.show();
            return controller;
        }
    }
}
