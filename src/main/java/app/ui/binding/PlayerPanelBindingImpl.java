/*
 * Fills PlayerPanelBinding from an inflated root. mapBindings drops each view whose id is in the
 * table into that entry's slot, and the private constructor casts the slots to the 28 parameter
 * types in parameter order. Construction then sets one dirty bit and requests a rebind.
 * executeBindings only clears the bits and onFieldChange accepts no change, so once the first
 * rebind runs, hasPendingBindings stays false unless mDirtyFlags is written from outside.
 */
package app.ui.binding;

import android.view.View;

public final class PlayerPanelBindingImpl extends PlayerPanelBinding {

  public static final android.util.SparseIntArray sViewsWithIds;
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131231081, 1);
    sViewsWithIds.put(2131231225, 2);
    sViewsWithIds.put(2131231064, 3);
    sViewsWithIds.put(2131231249, 4);
    sViewsWithIds.put(2131231063, 5);
    sViewsWithIds.put(2131231203, 6);
    sViewsWithIds.put(2131231103, 7);
    sViewsWithIds.put(2131231022, 8);
    sViewsWithIds.put(2131231188, 9);
    sViewsWithIds.put(2131231235, 10);
    sViewsWithIds.put(2131231145, 11);
    sViewsWithIds.put(2131231067, 12);
    sViewsWithIds.put(2131231210, 13);
    sViewsWithIds.put(2131231028, 14);
    sViewsWithIds.put(2131231192, 15);
    sViewsWithIds.put(2131231183, 16);
    sViewsWithIds.put(2131231193, 17);
    sViewsWithIds.put(2131231263, 18);
    sViewsWithIds.put(2131231198, 19);
    sViewsWithIds.put(2131231255, 20);
    sViewsWithIds.put(2131231199, 21);
    sViewsWithIds.put(2131231076, 22);
    sViewsWithIds.put(2131231196, 23);
    sViewsWithIds.put(2131231087, 24);
    sViewsWithIds.put(2131231212, 25);
    sViewsWithIds.put(2131231197, 26);
    sViewsWithIds.put(2131231066, 27);
    sViewsWithIds.put(2131231194, 28);
    sViewsWithIds.put(2131231086, 29);
    sViewsWithIds.put(2131231204, 30);
    sViewsWithIds.put(2131231195, 31);
  }

  public PlayerPanelBindingImpl(View root) {
    // 32 slots are the root at 0 plus table indices 1 to 31; the count must stay one above the
    // highest index.
    this(root, mapBindings(root, 32, sViewsWithIds));
  }
  private PlayerPanelBindingImpl(View root, Object[] bindings) {
    // Slot 8 becomes headerLayout, slot 3 is the ConstraintLayout for rootConstraint, and slot 1
    // becomes batteryIcon. Slot 0, the root itself, is handled separately as a LinearLayout below.
    // Any slot holding a view of another type throws ClassCastException here, and an empty slot
    // arrives as a null field.
    super(root
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.SeekBar) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (hb.online.battery.manager.view.IndexTextView) bindings[9]
        , (hb.online.battery.manager.view.IndexTextView) bindings[15]
        , (android.widget.ImageView) bindings[17]
        , (hb.online.battery.manager.view.IndexTextView) bindings[28]
        , (android.widget.ImageView) bindings[31]
        , (hb.online.battery.manager.view.IndexTextView) bindings[23]
        , (android.widget.ImageView) bindings[26]
        , (hb.online.battery.manager.view.IndexTextView) bindings[19]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (hb.online.battery.manager.view.IndexTextView) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[18]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // After the root's own tag is cleared just above, the root is tagged with this binding so the
    // binding can be found again from that view.
    setRootTag(root);
    synchronized(this) {
        // The all-ones value from the field initializer is replaced by one bit, so exactly one
        // pending change remains for the rebind below.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which clears the bit set just above.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // True while any flag bit is set, under the same lock as executeBindings().
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Resets every bit; no value, icon or SeekBar position is written, so a rebind only ends the
      // pending state.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
    // No observed fields were registered, so every change is declined and none of them schedules a
    // rebind.
    return false;
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
