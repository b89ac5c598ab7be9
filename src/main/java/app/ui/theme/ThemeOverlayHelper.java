/*
 * Wraps a context in a ThemeContextWrapper built with an overlay theme resolved from a view's
 * attributes, then layers the view's own theme onto that wrapper. The result is either the new
 * wrapper or the context passed in, unchanged.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import wrapper.ThemeContextWrapper;

public abstract class ThemeOverlayHelper {
    
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, 2130904241};
    public static final int[] overlayStyleAttrs = new int[]{2130903859};
    
    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The overlay attribute is resolved from attrs first, then defStyleAttr, then defStyleRes.
        // getResourceId yields 0 when none of them sets it, and 0 skips wrapping.
        TypedArray overlayArray = context.obtainStyledAttributes(attrs, overlayStyleAttrs, defStyleAttr, defStyleRes);
        int overlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Only wrap when the context does not already carry this overlay theme.
        boolean needsWrapping = !(context instanceof ThemeContextWrapper) || ((ThemeContextWrapper)context).themeResId != overlayResId;
        if(overlayResId != 0 && needsWrapping) {
            ThemeContextWrapper wrapped = new ThemeContextWrapper(context, overlayResId);
            // Read without defStyleAttr or defStyleRes, unlike the overlay lookup.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeResId = themeArray.getResourceId(0, 0);
            int fallbackThemeResId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            // Fall back to the second attribute when android:theme is not set.
            if(themeResId == 0) {
                themeResId = fallbackThemeResId;
            }
            
            if(themeResId != 0) {
                // force=true lets the view's theme override values the overlay already set on the
                // wrapper.
                wrapped.getTheme().applyStyle(themeResId, true);
            }
            
            return wrapped;
        } else {
            return context;
        }
    }
}
