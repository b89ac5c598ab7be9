/*
 * Binds a layout that only exposes one ImageView and has no expressions; mapBindings fills the
 * root and image slots, and executeBindings just clears the initial dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ImageItemBinding extends AbstractImageBinding {

	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1L;

	static {
		SparseIntArray viewIds;
		(viewIds = new SparseIntArray()).put(2131231027, 1);
		sViewsWithIds = viewIds;
	}

	public ImageItemBinding(View view) {
		// Slot 0 is the root LinearLayout and slot 1 the image, hence two slots.
		this(view, mapBindings(view, 2, sViewsWithIds));
	}

	// Receives the views that mapBindings found in the layout.
	private ImageItemBinding(View view, Object[] bindings) {
		super(view, (ImageView) bindings[1]);
		((LinearLayout) bindings[0]).setTag(null);
		setRootTag(view);
		synchronized (this) {
			// Keeps the initial pass pending until executeBindings runs.
			this.mDirtyFlags = 1L;
		}
		this.invalidateAll();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}
}
