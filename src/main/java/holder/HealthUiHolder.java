package holder;

import hb.online.battery.manager.activity.detail.BatteryHeathUI;

/**
 * Layout variable of battery_heath_ui: lets the binding's click handlers reach the battery-health screen.
 */
public final class HealthUiHolder {
    public final BatteryHeathUI activity;

    public HealthUiHolder(BatteryHeathUI activity) {
        this.activity = activity;
    }
}
