package app.main.core.login.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The bus that carries sign-in requests ("weixin_login", "weibo_login", "qq_login") from the
 * one-key login page to the login screen. All names of it share one subject.
 */
public class ThirdPartyLoginManager {
    private static final Subject<Object> BUS = PublishSubject.create().toSerialized();
    private static final ThirdPartyLoginManager INSTANCE = new ThirdPartyLoginManager();

    protected ThirdPartyLoginManager() {
    }

    public static ThirdPartyLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(String type) {
        BUS.onNext(type);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return BUS.ofType(type);
    }
}
