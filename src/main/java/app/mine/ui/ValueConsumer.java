/*
 * Declares one accept method that takes a T and returns nothing.
 */
package app.mine.ui;

/**
 * 用于回调的接口。
 */
public interface ValueConsumer<T> {
    void accept(T value);
}
