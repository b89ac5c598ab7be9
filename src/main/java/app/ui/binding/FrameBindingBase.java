/*
 * Keeps a FrameLayout and a plain View as final fields, set once from the subclass's looked-up
 * views. ViewDataBinding receives a null component and zero observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
    
    public final FrameLayout frameRoot;
    public final View dividerView;
    
    public FrameBindingBase(View view, FrameLayout frameRoot, View dividerView) {
        super((Object)null, view, 0);
        this.frameRoot = frameRoot;
        this.dividerView = dividerView;
    }
}
