/*
 * Holds the views of the battery-info home page as final fields and inflates that page. inflate
 * goes through DataBindingUtil with the page's layout id, which returns the binding class
 * registered for that layout, and the generic return type supplies the cast.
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
import hb.online.battery.manager.view.BatteryItemInfoView;
import hb.online.battery.manager.view.WaveProgressView;

/**
 * Views of fragment_battery_new_info (home page 0): the wave battery, level, capacity, health and temperature texts,
 * the four value items, the device-info text and the settings gear.
 */
public abstract class BatteryInfo2Binding extends ViewDataBinding {
    public final BatteryItemInfoView currentItem;
    public final BatteryItemInfoView statusItem;
    public final BatteryItemInfoView typeItem;
    public final ImageView settingsButton;
    public final TextView capacityText;
    public final TextView healthText;
    public final TextView percentText;
    public final TextView tempCText;
    public final TextView deviceInfoButton;
    public final TextView tempFText;
    public final BatteryItemInfoView voltageItem;
    public final WaveProgressView chargeAnimation;

    public BatteryInfo2Binding(View view, BatteryItemInfoView currentItem, BatteryItemInfoView statusItem,
            BatteryItemInfoView typeItem, ImageView settingsButton, TextView capacityText, TextView healthText,
            TextView percentText, TextView tempCText, TextView deviceInfoButton, TextView tempFText,
            BatteryItemInfoView voltageItem, WaveProgressView chargeAnimation) {
        // No binding component and no observable local fields, so every text is set from code
        // rather than by the binding.
        super(null, view, 0);
        this.currentItem = currentItem;
        this.statusItem = statusItem;
        this.typeItem = typeItem;
        this.settingsButton = settingsButton;
        this.capacityText = capacityText;
        this.healthText = healthText;
        this.percentText = percentText;
        this.tempCText = tempCText;
        this.deviceInfoButton = deviceInfoButton;
        this.tempFText = tempFText;
        this.voltageItem = voltageItem;
        this.chargeAnimation = chargeAnimation;
    }

    /**
     * With attachToRoot false, the root only provides layout parameters and the caller adds the
     * returned root view itself; root may be null.
     */
    public static BatteryInfo2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_battery_new_info, root, attachToRoot);
    }
}
