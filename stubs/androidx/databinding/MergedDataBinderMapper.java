// Stand-in for androidx.databinding: asks each added mapper (and its dependencies) in turn; mappers named by package are loaded on first need.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> existingMappers = new HashSet<>();
    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final List<String> featureMappers = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
        }
    }

    protected void addMapper(String featureName) {
        featureMappers.add(featureName + ".DataBinderMapperImpl");
    }

    private boolean loadFeatures() {
        boolean found = false;
        for (String name : new ArrayList<>(featureMappers)) {
            // Each name is dropped before it is tried, so a class that fails to load is never
            // tried again and no error is logged; the library drops a name only after its mapper
            // is added.
            featureMappers.remove(name);
            try {
                Class<?> c = Class.forName(name);
                if (DataBinderMapper.class.isAssignableFrom(c)) {
                    addMapper((DataBinderMapper) c.getDeclaredConstructor().newInstance());
                    found = true;
                }
            } catch (ReflectiveOperationException ignored) {
                // a feature without bindings
            }
        }
        return found;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) return result;
        }
        return loadFeatures() ? getDataBinder(bindingComponent, view, layoutId) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) return result;
        }
        return loadFeatures() ? getDataBinder(bindingComponent, view, layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) return result;
        }
        return loadFeatures() ? getLayoutId(tag) : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : new ArrayList<>(mappers)) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) return result;
        }
        return loadFeatures() ? convertBrIdToString(id) : null;
    }
}
