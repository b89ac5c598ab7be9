/*
 * Routes taps in BatteryInfoFragment. Action 0 asks the system for its power-usage summary screen
 * through the POWER_USAGE_SUMMARY intent action. Action 1 or any other value opens DeviceInfoUI
 * through the owner's openActivity.
 */
package hb.online.battery.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import hb.online.battery.manager.activity.DeviceInfoUI;

public final class BatteryInfoClickListener implements View.OnClickListener {

    public final int action;
    public final BatteryInfoFragment owner;

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                int a = BatteryInfoFragment.DEFAULT_INDEX;
                // If no app on the device handles this implicit intent, startActivity throws. The
                // catch then logs the stack trace, and the tap has no effect.
                try {
                    // getActivity() is null when the fragment is not attached, and the tap then
                    // does nothing.
                    Context context = owner.getActivity();
                    if (context != null) {
                        context.startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
            case 1: {
                // open device info activity
                int a = BatteryInfoFragment.DEFAULT_INDEX;
                owner.openActivity(DeviceInfoUI.class);
                break;
            }
        }
    }
    public BatteryInfoClickListener(BatteryInfoFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
