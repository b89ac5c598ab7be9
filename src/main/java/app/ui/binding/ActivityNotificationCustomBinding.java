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
    public final TextView backButton;
    public final CheckBox batteryLevelSwitch;
    public final CheckBox cpuSwitch;
    public final CheckBox currentSwitch;
    public final CheckBox powerSwitch;
    public final CheckBox temperatureSwitch;
    public final CheckBox voltageSwitch;
    public final ImageView resetButton;
    public final TextView summaryText;

    public ActivityNotificationCustomBinding(View view, TextView backButton, CheckBox batteryLevelSwitch, CheckBox cpuSwitch,
            CheckBox currentSwitch, CheckBox powerSwitch, CheckBox temperatureSwitch, CheckBox voltageSwitch,
            ImageView resetButton, TextView summaryText) {
        super(null, view, 0);
        this.backButton = backButton;
        this.batteryLevelSwitch = batteryLevelSwitch;
        this.cpuSwitch = cpuSwitch;
        this.currentSwitch = currentSwitch;
        this.powerSwitch = powerSwitch;
        this.temperatureSwitch = temperatureSwitch;
        this.voltageSwitch = voltageSwitch;
        this.resetButton = resetButton;
        this.summaryText = summaryText;
    }
}
