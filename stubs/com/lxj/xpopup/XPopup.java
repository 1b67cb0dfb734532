// Stand-in for XPopup 1.x: the builder that configures a custom popup view before it is shown.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    /**
     * The duration is ignored here; the library applies it to each popup's show and dismiss
     * animation.
     */
    public static void setAnimationDuration(int duration) {
    }

    public static class Builder {
        private Boolean dismissOnBackPressed = true;
        private Boolean dismissOnTouchOutside = true;
        private XPopupCallback callback;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setup(dismissOnBackPressed == null || dismissOnBackPressed,
                    dismissOnTouchOutside == null || dismissOnTouchOutside, callback);
            return popupView;
        }
    }
}
