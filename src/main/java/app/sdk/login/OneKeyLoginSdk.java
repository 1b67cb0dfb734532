package app.sdk.login;

/** Wraps the one-key login SDK ({@code g.f.a.a_2}): release closes its page and drops the listeners. */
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

    public void release() {
        g.f.a.a_2.e().a();
        g.f.a.a_2.e().b();
    }
}
