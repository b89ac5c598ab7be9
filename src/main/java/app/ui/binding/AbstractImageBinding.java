package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import databinding.BaseBinding;

public abstract class AbstractImageBinding extends BaseBinding {
	public final ImageView imageView;

	public AbstractImageBinding(View view, final ImageView imageView) {
		// 0 matches ImageItemBinding, which observes nothing.
		super(null, view, 0);
		this.imageView = imageView;
	}
}
