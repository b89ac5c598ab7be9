/*
 * Handles taps in CheckInDialogFragment: action 0 only closes the dialog, while 1 or any other
 * value closes it and then opens CheckInHistoryActivity.
 */
package hb.online.battery.manager.fragment;

import android.content.Intent;
import android.view.View;

import hb.online.battery.manager.activity.CheckInHistoryActivity;

public final class CheckInClickListener implements View.OnClickListener {

  public final int action;
  public final CheckInDialogFragment owner;


  public void onClick(View v) {
    switch (action) {
      case 0: {
        int a = CheckInDialogFragment.DEFAULT;
        owner.dismiss();
        break;
      }
      default:
      case 1: {
        int a = CheckInDialogFragment.DEFAULT;
        owner.dismiss();
        // The history screen is started from the fragment itself, and requireContext() throws if
        // no context is attached.
        owner.startActivity(new Intent(owner.requireContext(), CheckInHistoryActivity.class));
        break;
      }
    }
  }

  public CheckInClickListener(CheckInDialogFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
