/*
 * Handles the notification customisation screen's buttons: action 0 saves the six switch states to
 * AppConfig and then closes, and any other action closes without saving anything.
 */
package hb.online.battery.manager.activity;

import android.view.View;
import android.widget.Toast;

import config.AppConfig;

public final class NotificationCustomClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationCustomActivity activity;

    public NotificationCustomClickListener(NotificationCustomActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NotificationCustomActivity activity = this.activity;
        switch (action) {
            case 0:
                // Each switch has its own key; all six are stored before the all-off check, so
                // that check can only override the battery level key afterwards.
                AppConfig.INSTANCE.setBoolean("show_battery_level", activity.getMDataBinding().batteryLevelSwitch.isChecked());
                AppConfig.INSTANCE.setBoolean("show_temperature", activity.getMDataBinding().temperatureSwitch.isChecked());
                AppConfig.INSTANCE.setBoolean("show_voltage", activity.getMDataBinding().voltageSwitch.isChecked());
                AppConfig.INSTANCE.setBoolean("show_current", activity.getMDataBinding().currentSwitch.isChecked());
                AppConfig.INSTANCE.setBoolean("show_cpu_info", activity.getMDataBinding().cpuSwitch.isChecked());
                AppConfig.INSTANCE.setBoolean("show_power", activity.getMDataBinding().powerSwitch.isChecked());
                // 一项都没选时，至少显示电量
                if (!activity.getMDataBinding().batteryLevelSwitch.isChecked() && !activity.getMDataBinding().temperatureSwitch.isChecked()
                        && !activity.getMDataBinding().voltageSwitch.isChecked() && !activity.getMDataBinding().currentSwitch.isChecked()
                        && !activity.getMDataBinding().cpuSwitch.isChecked() && !activity.getMDataBinding().powerSwitch.isChecked()) {
                    AppConfig.INSTANCE.setBoolean("show_battery_level", true);
                    Toast.makeText(activity, activity.getString(2131755150), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(2131755466), Toast.LENGTH_SHORT).show();
                }
                // The screen closes after either toast, and the toast stays visible over whatever
                // screen is shown next.
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
