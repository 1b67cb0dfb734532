// Stand-in for NewbieGuide's HighlightOptions (obfuscated name) and its builder a_2: a click listener on the
// highlight and a hook to draw over it.
package g.b.a.a.g;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class b_2 {
    public OnHighlightDrewListener drewListener;
    public View.OnClickListener clickListener;

    public interface OnHighlightDrewListener {
        void onHighlightDrew(Canvas canvas, RectF rectF);
    }

    public static class a_2 {
        private final b_2 options = new b_2();

        public a_2 a(OnHighlightDrewListener listener) {
            options.drewListener = listener;
            return this;
        }

        public a_2 a(View.OnClickListener listener) {
            options.clickListener = listener;
            return this;
        }

        public b_2 a() {
            return options;
        }
    }
}
