/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package app.mine.ui;

/**
 * 消费者接口。
 */
public interface ResultConsumer<T> {
    void accept(T value);
}
