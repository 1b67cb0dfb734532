package app.core;

import app.net.PrefsStore;

/** Once signed in, the one-key login SDK's auth page must not stay open over the app. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void verifySdk() {
        if (PrefsStore.getInstance().isLogin() && g.f.a.a_2.e().c()) {
            g.f.a.a_2.e().a();
        }
    }
}
