/*
 * Static setters for binding attributes; setTextColorRes resolves the colour resource with the
 * text view's own context and applies it at once.
 */
package adapters;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Setters the bindings use for attributes that take a resource id.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets the text colour from a colour resource; 0 (no resource chosen yet) leaves the colour as it is. */
    public static void setTextColorRes(TextView textView, int colorRes) {
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }
}
