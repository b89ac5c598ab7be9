/*
 * Looks up the ad card's views in an inflated root by resource id, casts each one to its declared
 * type and passes them to AdCardBinding. The static table maps each id to a slot in the array that
 * mapBindings fills, with slot 0 kept for the root itself. Construction marks the binding dirty
 * with flag 0x1 and requests a rebind. executeBindings then only clears the flags,
 * hasPendingBindings reports whether that has happened yet, and no field change ever triggers a
 * rebind.
 */
package app.ui.binding;

import android.view.View;

public final class AdCardBindingImpl extends AdCardBinding {

  public static final android.util.SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131231081, 1);
    sViewsWithIds.put(2131231236, 2);
    sViewsWithIds.put(2131231062, 3);
    sViewsWithIds.put(2131231130, 4);
    sViewsWithIds.put(2131231121, 5);
    sViewsWithIds.put(2131231010, 6);
    sViewsWithIds.put(2131231021, 7);
    sViewsWithIds.put(2131231016, 8);
    sViewsWithIds.put(2131231223, 9);
    sViewsWithIds.put(2131231014, 10);
    sViewsWithIds.put(2131231139, 11);
    sViewsWithIds.put(2131231150, 12);
    sViewsWithIds.put(2131231136, 13);
    sViewsWithIds.put(2131231152, 14);
    sViewsWithIds.put(2131231131, 15);
    sViewsWithIds.put(2131231252, 16);
    sViewsWithIds.put(2131230803, 17);
  }

  public AdCardBindingImpl(View root) {
    // 18 slots are slot 0 for the root plus the 17 table entries, indices 1 to 17; this count must
    // stay one more than the highest index in the table.
    this(root, mapBindings(root, 18, sViewsWithIds));
  }
  /**
   * Each slot is cast to the type of the parameter at that position, for example slot 17 becomes
   * adView and slot 1 becomes iconView. A view of another type throws ClassCastException here,
   * while an empty slot passes through as a null field.
   */
  private AdCardBindingImpl(View root, Object[] bindings) {
    super(root
        , (com.google.android.gms.ads.AdView) bindings[17]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[16]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // The root's own tag is cleared just above, and then the root is tagged with this binding so
    // that the binding can be found again from its root view.
    setRootTag(root);
    synchronized(this) {
        // The field initializer set all bits right after the superclass constructor returned; this
        // replaces them with the single bit 0x1, so hasPendingBindings answers true until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
    }
    // Asks the framework to schedule executeBindings, which will clear the 0x1 bit set just above.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any flag bit is set. It reads under the same lock that executeBindings() and the
      // constructor use.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Only the flags are reset and no view is written, so a rebind changes nothing on screen and
      // just ends the pending state.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // No observed fields were registered in the constructor, so every change is reported as not
    // affecting this layout and none of them schedules a rebind.
    return false;
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
