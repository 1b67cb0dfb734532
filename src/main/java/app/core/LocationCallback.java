package app.core;

/** Answer of LocationHelper.requestLocation. */
public interface LocationCallback {
    void onSuccess(String location);

    void onFail();
}
