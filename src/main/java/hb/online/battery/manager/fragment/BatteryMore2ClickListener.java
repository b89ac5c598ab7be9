/*
 * Routes taps in BatteryMoreFragment2. Action 0 checks usage-stats access and either refreshes the
 * owner's permission views or shows a PermissionAskFragment. Action 1 or any other value opens
 * SettingUI.
 */
package hb.online.battery.manager.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import hb.online.battery.manager.activity.SettingUI;

public final class BatteryMore2ClickListener implements View.OnClickListener {

  public final int action;
  public final BatteryMoreFragment2 owner;

  public void onClick(View v) {
    switch (action) {
      case 0: {
        int a = BatteryMoreFragment2.DEFAULT_VALUE;
        // When access is already granted, only the views are refreshed and no dialog appears.
        if (owner.hasUsageStatsPermission()) {
          owner.updatePermissionViews();
          break;
        }

        PermissionAskFragment fragment = new PermissionAskFragment();
        // The owner becomes the dialog's listener, so its onSelected receives the dialog type when
        // the user confirms.
        fragment.listener = owner;
        FragmentManager fragmentManager = owner.getParentFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentManager, "this@BatteryMoreFragment2.parentFragmentManager");

        // The tag names this dialog within the parent fragment manager.
        fragment.show(fragmentManager, "permission_ask_fragment");
        break;
      }
      default:
      case 1: {
        int a = BatteryMoreFragment2.DEFAULT_VALUE;
        owner.openActivity(SettingUI.class);
        break;
      }
    }
  }

  public BatteryMore2ClickListener(BatteryMoreFragment2 owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
