/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.home.listener;

/**
 * 无参回调接口。
 */
public interface SimpleCallback {
    void onFinished();
}
