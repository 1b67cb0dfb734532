// Stand-in for XPopup 1.x: a popup whose layout sits in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
