// Stand-in for androidx.lifecycle: holder of a ViewModelStore (activities and fragments).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
