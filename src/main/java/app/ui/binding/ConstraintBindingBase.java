/*
 * Keeps a ConstraintLayout and an ImageView as final fields, set once by the subclass constructor.
 * ViewDataBinding gets a null component and zero observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBindingBase extends ViewDataBinding {
    
    public final ConstraintLayout constraintRoot;
    public final ImageView iconView;
    
    public ConstraintBindingBase(View view, ConstraintLayout constraintRoot, ImageView iconView) {
        super((Object)null, view, 0);
        this.constraintRoot = constraintRoot;
        this.iconView = iconView;
    }
}
