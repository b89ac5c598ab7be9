/*
 * Binds a layout with an image, a text view and a list, none of them bound to expressions; the
 * constructor passes the image and list to the base class, and the dirty bit only covers the first
 * pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class ImageListItemBinding extends AbstractImageListBinding {

	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1L;

	static {
		SparseIntArray viewIds;
		(viewIds = new SparseIntArray()).put(2131231081, 1);
		viewIds.put(2131231225, 2);
		viewIds.put(2131231333, 3);
		sViewsWithIds = viewIds;
	}

	public ImageListItemBinding(View view) {
		// Four slots: the root at 0, then the three id-mapped views at 1 to 3.
		this(view, mapBindings(view, 4, sViewsWithIds));
	}

	// Receives the views that mapBindings found in the layout.
	private ImageListItemBinding(View view, Object[] bindings) {
		// Slot 1 must be an ImageView and slot 3 a ListView, or the casts fail.
		super(view, (ImageView) bindings[1], (ListView) bindings[3]);
		TextView textView = (TextView) bindings[2];
		((LinearLayout) bindings[0]).setTag(null);
		setRootTag(view);
		synchronized (this) {
			// Marks the initial pass, which executeBindings clears.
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
