/*
 * Handles the two buttons of a gift popup in VoiceFragment. Closing only dismisses the popup,
 * while confirming dismisses it and then shows a new popup of the pop type taken from the held
 * gift.
 */
package app.home.listener;

import com.fendaria.qianyou.bean.Giftjson;
import com.fendaria.qianyou.ui.home.VoiceFragment;

import common.core.app.ui.listener.PopupListener;

public class VoiceGiftListener implements PopupListener {
    public final VoiceFragment.Listener listener;
    public final Giftjson gift;

    public VoiceGiftListener(VoiceFragment.Listener listener, Giftjson gift) {
        this.listener = listener;
        this.gift = gift;
    }

    @Override public void onClose() {
        VoiceFragment.dismissGiftPopup(listener.fragment);
    }

    @Override public void onConfirm() {
        // The current popup is dismissed before the next one of the gift's type is requested.
        VoiceFragment.dismissGiftPopup(listener.fragment);
        // 按类型再次弹出
        VoiceFragment.showGiftPopup(listener.fragment, gift.getPopType());
    }
}
