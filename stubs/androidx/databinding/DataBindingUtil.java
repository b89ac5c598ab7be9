// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served): inflates or binds a layout through the app's mapper.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();

    /** The mapper of the app (the data-binding compiler names it <application package>.DataBinderMapperImpl) and its dependencies. */
    private static DataBinderMapper mapper(Context context) {
        sMapper.addMapper(context.getPackageName());
        return sMapper;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Binds only the content view's first child; the real class binds every view the layout
        // added when it adds more than one.
        return bind(contentView.getChildAt(0), layoutId);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    /** The binding of a layout's root view: the one it already has, else a new one for the layout named by its "layout/<name>_0" tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        String name = tag instanceof String && ((String) tag).startsWith("layout/") ? ((String) tag).substring(7, ((String) tag).lastIndexOf('_')) : null;
        // Finds the layout by resource name from the tag, where the real class asks its mapper for
        // the tag's layout id.
        int layoutId = name == null ? 0 : root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(root, layoutId);
    }

    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) mapper(root.getContext()).getDataBinder(null, root, layoutId);
    }
}
