package app.core;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

import app.net.PrefsStore;

/** Once signed in, the one-key login SDK's auth page must not stay open over the app. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void verifySdk() {
        if (PrefsStore.getInstance().isLogin() && OneKeyLoginManager.getInstance().isAuthPageShowing()) {
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }
    }
}
