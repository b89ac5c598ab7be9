package hb.online.battery.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import hb.online.battery.manager.activity.AcceleratedChargingUI;
import hb.online.battery.manager.activity.ChargeInfoUI;

/**
 * One listener class shared by several views of BatteryChargeFragment, and action picks the
 * target.
 */
public final class BatteryChargeClickListener implements View.OnClickListener {

    public final int action; // 0: accelerated charging, 1: charge info, otherwise: power usage
    public final BatteryChargeFragment owner;



    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // accelerated charging
                int currentValueIndex = BatteryChargeFragment.STATE_NONE;
                int acceleratedDefault = AcceleratedChargingUI.DEFAULT_VALUE;
                Context context = owner.getContext();
                boolean charging = owner.isCharging;
                // isCharging is copied at tap time, so the opened screen gets the state as of this
                // click.
                // A detached fragment has no context, and the tap then starts nothing.
                if (context != null) {
                    Intent intent = new Intent(context, AcceleratedChargingUI.class);
                    intent.putExtra("isCharging", charging);
                    context.startActivity(intent);
                }
                break;
            }
            case 1: {
                // charge information
                int currentValueIndex = BatteryChargeFragment.STATE_NONE;
                owner.openActivity(ChargeInfoUI.class);
                break;
            }
            default: {
                // try to open the power usage summary settings
                int currentValueIndex = BatteryChargeFragment.STATE_NONE;
                // startActivity throws when no activity handles the settings action. The exception
                // is printed and the tap ends quietly.
                try {
                    Context context = owner.getActivity();
                    if (context != null) {
                        context.startActivity(new Intent("android.intent.action.POWER_USAGE_SUMMARY"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    public BatteryChargeClickListener(BatteryChargeFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
