/*
 * Holds the alarm-settings screen's views as final fields, set once by the constructor: five
 * BatteryItemSettingLayout rows plus two icons. The parameter order differs from the screen order
 * (temperature first, low battery last), and all five rows share one type. Callers must therefore
 * pass them by position exactly as declared.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import hb.online.battery.manager.view.setting.BatteryItemSettingLayout;

/**
 * Views of setting_layout_ui: the five alarm rows (charger connected, disconnected, high battery, low battery,
 * temperature), the back arrow and the help icon.
 */
public abstract class BatterySettingBindingBase extends ViewDataBinding {
    public final BatteryItemSettingLayout temperatureSetting;
    public final BatteryItemSettingLayout connectedSetting;
    public final BatteryItemSettingLayout disconnectedSetting;
    public final BatteryItemSettingLayout highBatterySetting;
    public final ImageView helpButton;
    public final ImageView backButton;
    public final BatteryItemSettingLayout lowBatterySetting;

    public BatterySettingBindingBase(View view, BatteryItemSettingLayout temperatureSetting,
            BatteryItemSettingLayout connectedSetting, BatteryItemSettingLayout disconnectedSetting,
            BatteryItemSettingLayout highBatterySetting, ImageView helpButton, ImageView backButton,
            BatteryItemSettingLayout lowBatterySetting) {
        // No binding component and a local field count of 0: the base observes no data for this
        // screen.
        super(null, view, 0);
        this.temperatureSetting = temperatureSetting;
        this.connectedSetting = connectedSetting;
        this.disconnectedSetting = disconnectedSetting;
        this.highBatterySetting = highBatterySetting;
        this.helpButton = helpButton;
        this.backButton = backButton;
        this.lowBatterySetting = lowBatterySetting;
    }
}
