// Stand-in for androidx.lifecycle: callback for LiveData changes.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
