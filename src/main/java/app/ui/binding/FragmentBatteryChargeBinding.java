/*
 * Holds the charging page's views as final fields, set once by the constructor, and inflates
 * battery_charge_fragment2 through DataBindingUtil, which returns the binding registered for that
 * layout. The constructor takes eighteen views by position. Current and voltage each have a value
 * text plus max and min texts, so a swapped argument of the same type still compiles and shows a
 * value in the wrong place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hb.online.battery.manager.R;
import hb.online.battery.manager.view.ChargeBatteryView;
import hb.online.battery.manager.view.TechGridBackgroundView;

/**
 * Views of battery_charge_fragment2 (home page 1): the charging battery, the grid background, the status, time-left
 * and level texts, the current/voltage/power/CPU values and the CPU settings gear.
 */
public abstract class FragmentBatteryChargeBinding extends ViewDataBinding {
    public final ChargeBatteryView batteryView;
    public final TextView currentText;
    public final TextView cpuInfoText;
    public final TextView maxCurrentText;
    public final TextView minCurrentText;
    /**
     * The gear image is the only ImageView here; cpuInfoText is the text beside it.
     */
    public final ImageView cpuInfoView;
    public final TextView onePercentTimeText;
    public final TextView powerText;
    public final TechGridBackgroundView backgroundView;
    public final TextView remindTimeText;
    public final TextView remindTimeTitle;
    public final TextView remindInfoView;
    public final TextView statusText;
    public final TextView percentText;
    public final TextView percentTitle;
    public final TextView maxVoltageText;
    public final TextView minVoltageText;
    public final TextView voltageText;

    public FragmentBatteryChargeBinding(View view, ChargeBatteryView batteryView, TextView currentText,
            TextView cpuInfoText, TextView maxCurrentText, TextView minCurrentText, ImageView cpuInfoView,
            TextView onePercentTimeText, TextView powerText, TechGridBackgroundView backgroundView,
            TextView remindTimeText, TextView remindTimeTitle, TextView remindInfoView, TextView statusText,
            TextView percentText, TextView percentTitle, TextView maxVoltageText, TextView minVoltageText,
            TextView voltageText) {
        // No binding component and a local field count of 0, so every text here is written from
        // code.
        super(null, view, 0);
        this.batteryView = batteryView;
        this.currentText = currentText;
        this.cpuInfoText = cpuInfoText;
        this.maxCurrentText = maxCurrentText;
        this.minCurrentText = minCurrentText;
        this.cpuInfoView = cpuInfoView;
        this.onePercentTimeText = onePercentTimeText;
        this.powerText = powerText;
        this.backgroundView = backgroundView;
        this.remindTimeText = remindTimeText;
        this.remindTimeTitle = remindTimeTitle;
        this.remindInfoView = remindInfoView;
        this.statusText = statusText;
        this.percentText = percentText;
        this.percentTitle = percentTitle;
        this.maxVoltageText = maxVoltageText;
        this.minVoltageText = minVoltageText;
        this.voltageText = voltageText;
    }

    /**
     * With attachToRoot false, the caller adds the returned root; root then only supplies layout
     * parameters and may be null.
     */
    public static FragmentBatteryChargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.battery_charge_fragment2, root, attachToRoot);
    }
}
