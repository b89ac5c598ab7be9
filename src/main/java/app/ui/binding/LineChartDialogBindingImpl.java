/*
 * Fills LineChartDialogBinding from an inflated root. mapBindings puts each view whose id is in
 * the table into that entry's slot, and the private constructor casts the slots to the parameter
 * types. The binding is then marked dirty and a rebind is requested. executeBindings only clears
 * the dirty flags and onFieldChange ignores every change, so after the first rebind
 * hasPendingBindings stays false until something sets mDirtyFlags again.
 */
package app.ui.binding;

import android.view.View;

public final class LineChartDialogBindingImpl extends LineChartDialogBinding {

  public static final android.util.SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131231081, 1);
    sViewsWithIds.put(2131231225, 2);
    sViewsWithIds.put(2131231101, 3);
    sViewsWithIds.put(2131231055, 4);
    sViewsWithIds.put(2131231243, 5);
    // Slot 6 is cast to LineChart; this id is the only table entry that differs from
    // LineChartPanelBindingImpl's table.
    sViewsWithIds.put(2131231053, 6);
    sViewsWithIds.put(2131231075, 7);
    sViewsWithIds.put(2131231211, 8);
    sViewsWithIds.put(2131231147, 9);
    sViewsWithIds.put(2131231216, 10);
    sViewsWithIds.put(2131231148, 11);
    sViewsWithIds.put(2131231222, 12);
    sViewsWithIds.put(2131231244, 13);
    sViewsWithIds.put(2131231009, 14);
    sViewsWithIds.put(2131231114, 15);
    sViewsWithIds.put(2131231221, 16);
  }

  public LineChartDialogBindingImpl(View root) {
    // 17 slots are the root at 0 plus table indices 1 to 16.
    this(root, mapBindings(root, 17, sViewsWithIds));
  }
  private LineChartDialogBindingImpl(View root, Object[] bindings) {
    // Slot 14 becomes chartContainer, slot 6 lineChart and slot 1 iconPlay; a view of another type
    // at any of these slots throws ClassCastException here.
    super(root
        , (android.widget.FrameLayout) bindings[14]
        , (com.github.mikephil.charting.charts.LineChart) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.SeekBar) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.SeekBar) bindings[9]
        , (android.widget.SeekBar) bindings[11]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[5]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Replaces the all-ones initializer value with the single bit 0x1, the one pending change
        // that the rebind below will consume.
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
      // Clears every bit at once, so hasPendingBindings returns false from here on even though no
      // view was updated.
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
