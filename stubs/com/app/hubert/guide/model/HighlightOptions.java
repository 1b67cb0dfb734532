// Stand-in for NewbieGuide's HighlightOptions and its Builder: a click listener on the highlight and a hook to draw
// over it.
package com.app.hubert.guide.model;

import android.view.View;
import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {
    public OnHighlightDrewListener drewListener;
    public View.OnClickListener clickListener;

    public static class Builder {
        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            options.drewListener = listener;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            options.clickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
