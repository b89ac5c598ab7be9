/*
 * Base binding that exposes an ImageView and a ListView from its layout, passing ViewDataBinding a
 * null binding component and zero locally observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageListBinding extends ViewDataBinding {
	public final ImageView imageView;
	public final ListView listView;

	public AbstractImageListBinding(View view, final ImageView imageView, final ListView listView) {
		super(null, view, 0);
		this.imageView = imageView;
		this.listView = listView;
	}
}
