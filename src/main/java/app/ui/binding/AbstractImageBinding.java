/*
 * Base binding that exposes a single ImageView from its layout and passes ViewDataBinding zero
 * observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageBinding extends ViewDataBinding {
	public final ImageView imageView;

	public AbstractImageBinding(View view, final ImageView imageView) {
		super(null, view, 0);
		this.imageView = imageView;
	}
}
