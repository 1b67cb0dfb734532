package common.core.app.ui.listener;

/** Confirm and close of a popup. */
public interface PopupListener {
    void onConfirm();

    void onClose();
}
