// Stand-in for androidx.lifecycle: owner of a Lifecycle (activities and fragments).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
