/*
 * Routes taps in BatteryInfoFragment2: action 0 opens DeviceInfoUI, and 1 or any other value opens
 * SettingUI, both through the owner's openActivity.
 */
package hb.online.battery.manager.fragment;

import android.view.View;

import hb.online.battery.manager.activity.DeviceInfoUI;
import hb.online.battery.manager.activity.SettingUI;

public final class BatteryInfo2ClickListener implements View.OnClickListener {

  public final int action;
  public final BatteryInfoFragment2 owner;


  public void onClick(View v) {
    switch (action) {
      case 0: {
        int a = BatteryInfoFragment2.DEFAULT_INDEX;
        owner.openActivity(DeviceInfoUI.class);
        break;
      }
      // The default label shares the case 1 body, so out-of-range actions open settings.
      default:
      case 1: {
        int a = BatteryInfoFragment2.DEFAULT_INDEX;
        owner.openActivity(SettingUI.class);
        break;
      }
    }
  }

  public BatteryInfo2ClickListener(BatteryInfoFragment2 owner, int action) {
    this.action = action;
    this.owner = owner;
  }
}
