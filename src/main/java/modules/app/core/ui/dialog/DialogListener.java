package modules.app.core.ui.dialog;

/** SplashActivity's name for the privacy popup listener (PrivacyPopup takes app.ui.dialog's). */
public interface DialogListener extends app.ui.dialog.DialogListener {
}
