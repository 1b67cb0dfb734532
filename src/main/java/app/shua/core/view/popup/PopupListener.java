package app.shua.core.view.popup;

/** HomeFragment's name for the popup confirm/close listener. */
public interface PopupListener extends common.core.app.ui.listener.PopupListener {
}
