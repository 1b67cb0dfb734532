// Stand-in for the meis base library: a Kotlin property delegate that holds its value through a WeakReference.
package com.meis.base.mei.utils;

import java.lang.ref.WeakReference;
import kotlin.reflect.KProperty;

public class Weak<T> {
    private WeakReference<T> ref = new WeakReference<>(null);

    public T getValue(Object thisRef, KProperty<?> property) {
        return ref.get();
    }

    public void setValue(Object thisRef, KProperty<?> property, T value) {
        ref = new WeakReference<>(value);
    }
}
