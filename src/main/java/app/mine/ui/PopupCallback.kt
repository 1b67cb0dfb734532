package app.mine.ui

import com.lxj.xpopup.core.BasePopupView

/**
 * Interface whose two callbacks each receive the XPopup BasePopupView for showing and hiding.
 */
interface PopupCallback {
    fun onPopupShow(popupView: BasePopupView)
    fun onPopupHide(popupView: BasePopupView)
}
