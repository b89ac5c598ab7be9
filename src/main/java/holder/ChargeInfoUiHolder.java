package holder;

import hb.online.battery.manager.activity.ChargeInfoUI;

/**
 * Layout variable of charge_info_layout: lets the binding's click handlers reach the charge-info screen.
 */
public final class ChargeInfoUiHolder {
    public final ChargeInfoUI activity;

    /** mode is the caller's constant (25); the holder has one behaviour and does not read it. */
    public ChargeInfoUiHolder(ChargeInfoUI activity, int mode) {
        this.activity = activity;
    }
}
