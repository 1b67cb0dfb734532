// Stand-in for NewbieGuide's GuidePage (obfuscated name): the highlights of one page, an optional full-page layout
// (tapping one of the given view ids goes on) and the page's enter/exit animations.
package g.b.a.a.g;

import android.view.View;
import android.view.animation.Animation;
import com.app.hubert.guide.model.HighLight;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static class Item {
        public final View view;
        public final HighLight.Shape shape;
        public final e_2 relativeGuide;
        public final b_2 options;

        Item(View view, HighLight.Shape shape, e_2 relativeGuide, b_2 options) {
            this.view = view;
            this.shape = shape;
            this.relativeGuide = relativeGuide;
            this.options = options;
        }
    }

    public final List<Item> highlights = new ArrayList<>();
    public int layoutRes;
    public int[] nextIds = new int[0];
    public Animation enterAnimation;

    /** newInstance() */
    public static a_2 k() {
        return new a_2();
    }

    /** setLayoutRes */
    public a_2 a(int layoutRes, int... nextIds) {
        this.layoutRes = layoutRes;
        this.nextIds = nextIds;
        return this;
    }

    /** setEnterAnimation */
    public a_2 a(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    /** setExitAnimation */
    public a_2 b(Animation animation) {
        return this;
    }

    public a_2 a(View view) {
        return add(view, HighLight.Shape.RECTANGLE, null, null);
    }

    public a_2 a(View view, e_2 relativeGuide) {
        return add(view, HighLight.Shape.RECTANGLE, relativeGuide, null);
    }

    public a_2 a(View view, HighLight.Shape shape, e_2 relativeGuide) {
        return add(view, shape, relativeGuide, null);
    }

    public a_2 a(View view, b_2 options) {
        return add(view, HighLight.Shape.RECTANGLE, null, options);
    }

    public a_2 a(View view, HighLight.Shape shape, b_2 options) {
        return add(view, shape, null, options);
    }

    private a_2 add(View view, HighLight.Shape shape, e_2 relativeGuide, b_2 options) {
        highlights.add(new Item(view, shape, relativeGuide, options));
        return this;
    }
}
