/*
 * Lets the user choose which battery readings appear in a notification summary. `initViews`
 * restores six switches from `AppConfig` keys and attaches numbered change listeners, plus back
 * and save click listeners. It then renders a preview once through `onOptionsChanged`. That method
 * reads only the current switch states, so it must run after they are restored, and it is public
 * so that code outside this class can call it again.
 */
package hb.online.battery.manager.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.ui.binding.ActivityNotificationCustomBinding;
import config.AppConfig;
import hb.online.battery.manager.R;

/**
 * Activity for customizing notification display options
 */
public final class NotificationCustomActivity extends BaseActivity<ActivityNotificationCustomBinding> {
    public static final int INITIAL_INDEX = 0;

    @Override
    public final void initViews() {
        ((ActivityNotificationCustomBinding)getDataBinding()).backButton.setOnClickListener(new NotificationCustomClickListener(this, 1));
        ((ActivityNotificationCustomBinding) getDataBinding()).batteryLevelSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_battery_level", true));
        ((ActivityNotificationCustomBinding) getDataBinding()).temperatureSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_temperature", true));
        ((ActivityNotificationCustomBinding) getDataBinding()).voltageSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_voltage", true));
        ((ActivityNotificationCustomBinding) getDataBinding()).currentSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_current", false));
        ((ActivityNotificationCustomBinding) getDataBinding()).cpuSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_cpu_info", false));
        ((ActivityNotificationCustomBinding) getDataBinding()).powerSwitch.setChecked(AppConfig.INSTANCE.getBoolean("show_power", false));
        ((ActivityNotificationCustomBinding) getDataBinding()).batteryLevelSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        ((ActivityNotificationCustomBinding) getDataBinding()).temperatureSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        ((ActivityNotificationCustomBinding) getDataBinding()).voltageSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        ((ActivityNotificationCustomBinding) getDataBinding()).currentSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 3));
        ((ActivityNotificationCustomBinding) getDataBinding()).cpuSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 4));
        ((ActivityNotificationCustomBinding) getDataBinding()).powerSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 5));
        ((ActivityNotificationCustomBinding) getDataBinding()).saveButton.setOnClickListener(new NotificationCustomClickListener(this, 0));

        // Renders the preview from the restored states so the summary matches the switches before
        // the user toggles anything.
        onOptionsChanged();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notification_custom;
    }

    @Override
    public final Class getActivityClass() {
        return NotificationCustomActivity.class;
    }

    /**
     * Update the summary text with selected options
     */
    public final void onOptionsChanged() {
        // Segments are appended in a fixed order: level, temperature, voltage, current, CPU,
        // power. Each segment after the first is preceded by `" • "`, decided by whether the
        // builder is still empty. All readings are constants, so the text previews the layout of
        // the summary, not live device values.
        final SpannableStringBuilder summaryBuilder = new SpannableStringBuilder();

        // Battery Level
        if (((ActivityNotificationCustomBinding) getDataBinding()).batteryLevelSwitch.isChecked()) {
            // The whole segment gets the colour, while bold covers only chars 0 to 3. Span offsets
            // count UTF-16 chars, so that range is the two escaped chars plus the space.
            final SpannableString icon = new SpannableString("\uD83D\uDD0B L: 85%");
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#4CAF50")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // Temperature
        if (((ActivityNotificationCustomBinding) getDataBinding()).temperatureSwitch.isChecked()) {
            if (summaryBuilder.length() > 0) {
                summaryBuilder.append(" • ");
            }
            // 30 °C gives 30 × 9 / 5 + 32 = 86.0, and `Math.round` gives 86, so `temp` is
            // `"T:30.0°C/86°F"`.
            final float fahrenheit = 30.0f * 9.0f / 5.0f + 32.0f;
            final String temp = "T:30.0°C/" + Math.round(fahrenheit) + "°F";
            // Here the prefix before the text is three escaped chars plus a space, so bold runs
            // from 0 to 4.
            final SpannableString icon = new SpannableString("\uD83C\uDF21\uFE0F " + temp);
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9800")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // Voltage
        if (((ActivityNotificationCustomBinding) getDataBinding()).voltageSwitch.isChecked()) {
            if (summaryBuilder.length() > 0) {
                summaryBuilder.append(" • ");
            }
            // 3850 / 1000 = 3.85, and `"%.2f"` gives `"V:3.85 V"`. `String.format` without a
            // locale uses the default one, so the decimal separator may be a comma.
            final String voltage = "V:" + String.format("%.2f", 3850.0f / 1000f) + " V";
            final SpannableString icon = new SpannableString("⚡ " + voltage);
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The `⚡` symbol is one char, so the bold range 0 to 2 covers it and the following
            // space.
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // Current
        if (((ActivityNotificationCustomBinding) getDataBinding()).currentSwitch.isChecked()) {
            if (summaryBuilder.length() > 0) {
                summaryBuilder.append(" • ");
            }
            final SpannableString icon = new SpannableString("\uD83E\uDDF2 I:250 mA");
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#673AB7")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // CPU Info
        if (((ActivityNotificationCustomBinding) getDataBinding()).cpuSwitch.isChecked()) {
            if (summaryBuilder.length() > 0) {
                summaryBuilder.append(" • ");
            }
            final SpannableString icon = new SpannableString("\uD83D\uDCBB CPU:15%");
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#795548")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // Power
        if (((ActivityNotificationCustomBinding) getDataBinding()).powerSwitch.isChecked()) {
            if (summaryBuilder.length() > 0) {
                summaryBuilder.append(" • ");
            }
            // `"%.2f"` applied to 0.96 gives `"P:0.96 W"`, with the same default-locale separator
            // as for voltage.
            final String power = "P:" + String.format("%.2f", 0.96f) + " W";
            final SpannableString icon = new SpannableString("\uD83D\uDD0C " + power);
            icon.setSpan(new ForegroundColorSpan(Color.parseColor("#E91E63")), 0, icon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            icon.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(icon);
        }

        // If nothing is selected
        if (summaryBuilder.length() == 0) {
            final SpannableString noneText = new SpannableString(getString(R.string.none));
            noneText.setSpan(new ForegroundColorSpan(Color.RED), 0, noneText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summaryBuilder.append(noneText);
        }

        ((ActivityNotificationCustomBinding) getDataBinding()).summaryText.setText(summaryBuilder);
    }
}
