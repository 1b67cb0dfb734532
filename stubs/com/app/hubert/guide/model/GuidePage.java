// Stand-in for NewbieGuide's GuidePage: the highlights of one page, an optional full-page layout
// (tapping one of the given view ids goes on) and the page's enter/exit animations.
package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;
import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public static class Item {
        public final View view;
        public final HighLight.Shape shape;
        public final RelativeGuide relativeGuide;
        public final HighlightOptions options;

        Item(View view, HighLight.Shape shape, RelativeGuide relativeGuide, HighlightOptions options) {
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

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes, int... nextIds) {
        this.layoutRes = layoutRes;
        this.nextIds = nextIds;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    /**
     * The animation is discarded here, so nothing plays when the guide is removed; the real page
     * keeps it for the exit.
     */
    public GuidePage setExitAnimation(Animation animation) {
        return this;
    }

    public GuidePage addHighLight(View view) {
        return add(view, HighLight.Shape.RECTANGLE, null, null);
    }

    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        return add(view, HighLight.Shape.RECTANGLE, relativeGuide, null);
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, RelativeGuide relativeGuide) {
        return add(view, shape, relativeGuide, null);
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        return add(view, HighLight.Shape.RECTANGLE, null, options);
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, HighlightOptions options) {
        return add(view, shape, null, options);
    }

    private GuidePage add(View view, HighLight.Shape shape, RelativeGuide relativeGuide, HighlightOptions options) {
        highlights.add(new Item(view, shape, relativeGuide, options));
        return this;
    }
}
