package app.net;

import com.fendaria.qianyou.bean.BaseData;

/**
 * Result of one server call, delivered on the main thread: onSuccess → onResult → onDataReceived
 * for an answer with status true; an answer with status false, or a failed call, goes to
 * onError → onFailure with the code and message.
 */
public abstract class BaseResultObserver<T> {
    public abstract void onDataReceived(T data);

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
        if (data instanceof BaseData && !((BaseData<?>) data).isStatus()) {
            BaseData<?> answer = (BaseData<?>) data;
            onError(answer.getCode(), answer.getMessage() == null ? "" : answer.getMessage());
        } else {
            onDataReceived(data);
        }
    }

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }
}
