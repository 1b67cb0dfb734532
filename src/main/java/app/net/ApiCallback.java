package app.net;

/**
 * Network callback in its short form: onSuccess(T) on an answer, onFailure(int, String) on a failure.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
