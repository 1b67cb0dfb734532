package common.net.callback;

/**
 * Answer of one server call, delivered on the main thread. A failure (no answer, HTTP error or
 * unreadable body) goes to onFailure, which by default hands on to onFail and then onError, so a
 * caller overrides whichever of the three names it uses.
 */
public abstract class AdCallback<T> {
    public abstract void onSuccess(T data);

    public void onFailure(int code, String msg) {
        onFail(code, msg);
    }

    public void onFail(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
    }
}
