// Stand-in for androidx.databinding.MergedDataBinderMapper (data-binding runtime, not served): asks each added mapper in turn.
package androidx.databinding;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<String> addedClassNames = new HashSet<>();
    private final List<DataBinderMapper> mappers = new CopyOnWriteArrayList<>();

    /** Adds the mapper made for a package's layouts (class <packageName>.DataBinderMapperImpl) and the ones it depends on. */
    public synchronized void addMapper(String packageName) {
        String className = packageName + ".DataBinderMapperImpl";
        if (addedClassNames.contains(className)) {
            return;
        }
        try {
            add((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No data binder mapper " + className, e);
        }
    }

    private void add(DataBinderMapper mapper) {
        if (addedClassNames.add(mapper.getClass().getName())) {
            mappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(dependency);
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // Null when no mapper knows the layout; the real class first tries to load further feature
        // mappers and asks again.
        return null;
    }
}
