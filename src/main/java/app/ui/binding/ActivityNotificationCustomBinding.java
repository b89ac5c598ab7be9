/*
 * Holds the notification-customising screen's views as final fields, each set once by the
 * constructor in declaration order. Nothing here observes data, so callers read the fields and
 * attach listeners themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_notification_custom: the six value check boxes, the preview line, the back arrow (closes
 * without saving) and the save button.
 */
public abstract class ActivityNotificationCustomBinding extends ViewDataBinding {
    public final TextView saveButton;
    public final CheckBox batteryLevelSwitch;
    public final CheckBox cpuSwitch;
    public final CheckBox currentSwitch;
    public final CheckBox powerSwitch;
    public final CheckBox temperatureSwitch;
    public final CheckBox voltageSwitch;
    public final ImageView backButton;
    public final TextView summaryText;

    public ActivityNotificationCustomBinding(View view, TextView saveButton, CheckBox batteryLevelSwitch, CheckBox cpuSwitch,
            CheckBox currentSwitch, CheckBox powerSwitch, CheckBox temperatureSwitch, CheckBox voltageSwitch,
            ImageView backButton, TextView summaryText) {
        // No binding component and a local field count of 0: the base tracks no observable values
        // for this binding.
        super(null, view, 0);
        this.saveButton = saveButton;
        this.batteryLevelSwitch = batteryLevelSwitch;
        this.cpuSwitch = cpuSwitch;
        this.currentSwitch = currentSwitch;
        this.powerSwitch = powerSwitch;
        this.temperatureSwitch = temperatureSwitch;
        this.voltageSwitch = voltageSwitch;
        this.backButton = backButton;
        this.summaryText = summaryText;
    }
}
