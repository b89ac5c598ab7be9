/*
 * Routes taps in BatteryPredictionFragment: action 0 opens AcceleratedChargingUI, and 1 or any
 * other value opens RemindingUI, both through the owner's openActivity.
 */
package hb.online.battery.manager.fragment;

import android.view.View;

import hb.online.battery.manager.activity.AcceleratedChargingUI;
import hb.online.battery.manager.activity.RemindingUI;

public final class BatteryPredictionClickListener implements View.OnClickListener {

  public final int action; // 0: accelerate, otherwise: reminder
  public final BatteryPredictionFragment owner;


  public void onClick(View v) {
    switch (action) {
      case 0: {
        int a = BatteryPredictionFragment.NO_VALUE;
        // This launch adds no isCharging extra, unlike the one in BatteryCharge2ClickListener.
        owner.openActivity(AcceleratedChargingUI.class);
        break;
      }
      default:
      case 1: {
        int a = BatteryPredictionFragment.NO_VALUE;
        owner.openActivity(RemindingUI.class);
        break;
      }
    }
  }

  public BatteryPredictionClickListener(BatteryPredictionFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
