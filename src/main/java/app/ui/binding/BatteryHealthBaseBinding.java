/*
 * Holds the battery health screen's views as final fields, plus the uiRef holder that the
 * subclass's click handling reads. The subclass resolves the views from the layout and passes them
 * to this constructor. Every view field is therefore set once, before any binding pass runs, and
 * only uiRef can change afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hb.online.battery.manager.view.HealthItemView;
import hb.online.battery.manager.view.RadarView;

import holder.HealthUiHolder;

public abstract class BatteryHealthBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * This field is neither final nor set by the constructor. It stays null until assigned, and
     * the subclass ignores taps while it is null.
     */
    public HealthUiHolder uiRef;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RadarView radar;

    @NonNull
    public final TextView healthDesc;

    @NonNull
    public final HealthItemView itemLevel;

    @NonNull
    public final HealthItemView itemTemperature;

    @NonNull
    public final HealthItemView itemVoltage;

    @NonNull
    public final TextView timeInfo;

    @NonNull
    public final HealthItemView itemCurrent;

    @NonNull
    public final HealthItemView itemHealth;

    public BatteryHealthBaseBinding(View _root,
                                    LinearLayout container,
                                    ImageView icon,
                                    RadarView radar,
                                    TextView healthDesc,
                                    HealthItemView itemLevel,
                                    HealthItemView itemTemperature,
                                    HealthItemView itemVoltage,
                                    TextView timeInfo,
                                    HealthItemView itemCurrent,
                                    HealthItemView itemHealth) {

        // No DataBindingComponent is given, and the local field count is 0 because no observable
        // fields are tracked.
        super(null, _root, 0);
        this.container = container;
        this.icon = icon;
        this.radar = radar;
        this.healthDesc = healthDesc;
        this.itemLevel = itemLevel;
        this.itemTemperature = itemTemperature;
        this.itemVoltage = itemVoltage;
        this.timeInfo = timeInfo;
        this.itemCurrent = itemCurrent;
        this.itemHealth = itemHealth;
    }

}
