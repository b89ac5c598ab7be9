/*
 * Handles taps for BatteryChargeFragment2, with one listener per button and the action number
 * fixed at construction. Action 0 starts AcceleratedChargingUI with the owner's charging flag as
 * the "isCharging" extra. Action 1 opens ChargeInfoUI and any other value opens SettingUI, both
 * through the owner's openActivity.
 */
package hb.online.battery.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import hb.online.battery.manager.activity.AcceleratedChargingUI;
import hb.online.battery.manager.activity.ChargeInfoUI;
import hb.online.battery.manager.activity.SettingUI;

public final class BatteryCharge2ClickListener implements View.OnClickListener {

    public final int action; // 0: accelerated charging, 1: charge info, otherwise: settings
    public final BatteryChargeFragment2 owner;



    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // accelerated charging
                int currentValueIndex = BatteryChargeFragment2.DEFAULT_INDEX;
                int acceleratedDefault = AcceleratedChargingUI.DEFAULT_VALUE;
                Context context = owner.getContext();
                // isCharging() is read at tap time, so the opened screen gets the state as of this
                // click.
                boolean charging = owner.isCharging();
                // A fragment with no context, such as a detached one, starts nothing for this tap.
                if (context != null) {
                    Intent intent = new Intent(context, AcceleratedChargingUI.class);
                    intent.putExtra("isCharging", charging);
                    context.startActivity(intent);
                }
                break;
            }
            case 1: {
                // charge information
                int currentValueIndex = BatteryChargeFragment2.DEFAULT_INDEX;
                owner.openActivity(ChargeInfoUI.class);
                break;
            }
            // Any action other than 0 or 1 lands here, so an unexpected value opens settings and
            // doesn't fail.
            default: {
                // settings
                int currentValueIndex = BatteryChargeFragment2.DEFAULT_INDEX;
                owner.openActivity(SettingUI.class);
                break;
            }
        }
    }
    /**
     * Arguments are stored as given; neither owner nor action is checked.
     */
    public BatteryCharge2ClickListener(BatteryChargeFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
