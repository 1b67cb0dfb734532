// Stand-in for XPopup 1.x: the popup lifecycle callback, called in the order onCreated, beforeShow, onShow, onDismiss.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    /** true = the back press was handled; the popup is then not dismissed. */
    boolean onBackPressed();
}
