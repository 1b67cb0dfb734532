package common.core.app.ui.listener;

/** A popup listener whose confirm may carry the value the user chose. */
public interface WithdrawPopupListener extends PopupListener {
    void onConfirm(String value);
}
