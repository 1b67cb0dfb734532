/*
 * Interface whose two callbacks each receive the XPopup BasePopupView for opening and closing.
 */
package app.home.listener

import com.lxj.xpopup.core.BasePopupView

interface PopupListener {
    fun onPopupOpen(popupView: BasePopupView)
    fun onPopupClose(popupView: BasePopupView)
}
