package app.sdk.login;

import android.app.Activity;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import app.mine.ui.LoginHelper;

/**
 * Wraps the Shanyan one-key login SDK ({@code OneKeyLoginManager}): opens its auth page with the app's look and other-login
 * row (LoginHelper) and follows the agreement box; release closes the page and drops the listeners.
 */
public class OneKeyLoginSdk {

    private static volatile OneKeyLoginSdk instance;

    public static OneKeyLoginSdk getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginSdk.class) {
                if (instance == null) {
                    instance = new OneKeyLoginSdk();
                }
            }
        }
        return instance;
    }

    public void openLoginPage(Activity activity) {
        LoginHelper.isAgreed = false;
        OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.setAuthThemeConfig(LoginHelper.createLoginPage(activity));
        LoginHelper.listenAuthState();
        // without a carrier token (code 1000) the page stays open for the other ways to sign in
        manager.openLoginAuth(activity, (code, result) -> {
            if (code != 1000) {
                Toast.makeText(activity, "一键登录不可用，请使用其他方式登录", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void release() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }
}
