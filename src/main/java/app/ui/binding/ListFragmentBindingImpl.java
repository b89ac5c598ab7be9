/*
 * Finds the list screen's views in an inflated root through the id table, casts the RecyclerView,
 * ImageView and FrameLayout slots and passes them to ListFragmentBinding. It then sets a single
 * dirty bit and requests a rebind, and that rebind does nothing but clear the bit.
 */
package app.ui.binding;

import android.view.View;

public final class ListFragmentBindingImpl extends ListFragmentBinding {

  public static final android.util.SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131231081, 1);
    sViewsWithIds.put(2131231225, 2);
    sViewsWithIds.put(2131231015, 3);
    sViewsWithIds.put(2131231114, 4);
    sViewsWithIds.put(2131231221, 5);
  }

  public ListFragmentBindingImpl(View root) {
    // 6 slots are the root at 0 plus table indices 1 to 5.
    this(root, mapBindings(root, 6, sViewsWithIds));
  }
  private ListFragmentBindingImpl(View root, Object[] bindings) {
    // Slot 3 becomes recyclerView, slot 1 backButton and slot 4 loadingLayout.
    super(root
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Replaces the all-ones initializer value with 0x1, so hasPendingBindings answers true
        // until the requested rebind runs.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing to zero is all a rebind does here; no view is touched.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    return false;
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
