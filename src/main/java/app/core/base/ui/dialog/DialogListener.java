package app.core.base.ui.dialog;

/** Confirm and close of a dialog: the popup listener under the name this package's callers import. */
public interface DialogListener extends common.core.app.ui.listener.PopupListener {
}
