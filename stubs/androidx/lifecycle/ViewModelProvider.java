// Stand-in for androidx.lifecycle: gives the owner's ViewModel of a class, creating it once.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.store = owner.getViewModelStore();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Keyed by the plain class name; androidx prefixes the canonical name and rejects local
        // classes.
        String key = modelClass.getName();
        ViewModel vm = store.get(key);
        if (modelClass.isInstance(vm)) return (T) vm;
        try {
            T created = modelClass.getDeclaredConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("can't make " + modelClass, e);
        }
    }
}
