/*
 * Dialog for a sleep-mode setting: an on/off switch plus start and end times held as minutes after
 * midnight. whenActivityCreated loads all three from AppConfig's shared preferences and shows the
 * times as text through DurationFormatter. Tapping a time opens a 24-hour TimePickerDialog, and
 * its SleepTimeSetListener writes the pick back into startMinutes or endMinutes and the matching
 * label. Nothing is stored until confirm writes the switch and both values under openSleepModel,
 * sleepModelStartTime and sleepModelEndTime. Cancel closes the dialog without saving.
 */
package hb.online.battery.manager.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.view.SwitchWrapper;

import kotlin.Pair;

import prefs.PreferenceHelper;
import androidx.core.content.ContextCompat;
import config.AppConfig;
import format.DurationFormatter;

public final class SleepModelFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Assigned 0 in the static block at the end of the class.
     */
    public static final int DEFAULT_TIME;
    public SwitchWrapper mSwitch;
    public TextView mTvStartTime;
    public TextView mTvEndTime;
    /**
     * Minutes after midnight, hour*60+minute, so 22:30 is 1350. SleepTimeSetListener writes this
     * field directly, and confirm saves it.
     */
    public int startMinutes;
    public int endMinutes;

    public final int findInitViewLayoutId() {
        return R.layout.d_sleep_model;
    }

    /**
     * The three lookups are null-checked and throw on a missing id. The confirm and cancel lookups
     * are not, so a missing id there gives a NullPointerException at setOnClickListener.
     */
    public final void initRootView(View rootView) {
        View v = rootView.findViewById(R.id.id_sc_battery);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "rootView.findViewById(R.id.id_sc_battery)");
        this.mSwitch = (SwitchWrapper) v;
        v = rootView.findViewById(R.id.id_tv_start_time);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "rootView.findViewById(R.id.id_tv_start_time)");
        this.mTvStartTime = (TextView) v;
        v = rootView.findViewById(R.id.id_tv_end_time);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "rootView.findViewById(R.id.id_tv_end_time)");
        this.mTvEndTime = (TextView) v;
        TextView v1 = this.mTvStartTime;
        if (v1 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvStartTime");
            throw null;
        }
        v1.setOnClickListener(this);
        v1 = this.mTvEndTime;
        if (v1 == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvEndTime");
            throw null;
        }
        v1.setOnClickListener(this);
        v = rootView.findViewById(R.id.id_confirm_action);
        v.setOnClickListener(this);
        v = rootView.findViewById(R.id.id_cancel_action);
        v.setOnClickListener(this);
    }

    /**
     * Splits the stored minutes back into the picker's starting hour and minute: 1350 gives
     * 1350/60 = 22 and 1350%60 = 30.
     */
    public final void showTimePicker(boolean isStart) {
        Pair time;
        Pair hourAndMinute;
        if (isStart) {
            int minutes = this.startMinutes;
            int hour = minutes / 60;
            int minute = minutes % 60;
            hourAndMinute = new Pair(hour, minute);
        } else {
            int minutes = this.endMinutes;
            int hour = minutes / 60;
            int minute = minutes % 60;
            hourAndMinute = new Pair(hour, minute);
        }

        time = hourAndMinute;
        int hourOfDay = ((Number)time.getFirst()).intValue();
        int minuteOfHour = ((Number)time.getSecond()).intValue();
        // The listener carries isStart, so the picked time goes to the field that was tapped. The
        // final true selects 24-hour mode, matching the 0 to 23 hour computed above.
        TimePickerDialog dialog = new TimePickerDialog((Context)this.getActivity(), (TimePickerDialog.OnTimeSetListener)(new SleepTimeSetListener(isStart, this)), hourOfDay, minuteOfHour, true);
        dialog.show();
        // positive button takes the theme color, negative button a fixed one
        Button button = dialog.getButton(-1);
        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data holds the final color int of colorAccent and not a
        // reference to it.
        this.requireContext().getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        button.setTextColor(value.data);
        button = dialog.getButton(-2);
        button.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.grey_979797));
    }

    /**
     * Four separate id tests, one per clickable view; a null view does nothing.
     */
    public final void onClick(View v) {
        if (v != null) {
            if (v.getId() == R.id.id_tv_start_time) {
                SwitchWrapper switchWrapper = this.mSwitch;
                if (switchWrapper == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
                    throw null;
                }
                // While the switch is off, the time rows show toast_6 and return, so times can
                // only be edited with sleep mode on.
                if (!switchWrapper.isChecked())
                {
                    showToast(R.string.toast_6);
                    return;
                }
                this.showTimePicker(true);
            }
        }
        if (v != null) {
            if (v.getId() == R.id.id_tv_end_time) {
                SwitchWrapper switchWrapper = this.mSwitch;
                if (switchWrapper == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
                    throw null;
                }
                if (!switchWrapper.isChecked()) {
                    showToast(R.string.toast_6);
                    return;
                }
                this.showTimePicker(false);
            }
        }
        if (v != null) {
            int minutes;
            if (v.getId() == R.id.id_confirm_action) {
                AppConfig config = AppConfig.INSTANCE;
                SwitchWrapper switchWrapper = this.mSwitch;
                if (switchWrapper == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
                    throw null;
                }
                boolean checked = switchWrapper.isChecked();
                // Each write is skipped when AppConfig has no preferences object, yet dismiss
                // still runs, so in that case nothing is stored.
                Object preferences = config.preferences;
                if (preferences != null) {
                    // These keys must match the ones whenActivityCreated reads, or saved values
                    // won't come back on the next open.
                    PreferenceHelper.putBoolean((SharedPreferences)preferences, "openSleepModel", checked);
                }

                config = AppConfig.INSTANCE;
                minutes = this.startMinutes;
                preferences = config.preferences;
                if (preferences != null) {
                    PreferenceHelper.putInt((SharedPreferences)preferences, "sleepModelStartTime", minutes);
                }

                config = AppConfig.INSTANCE;
                minutes = this.endMinutes;
                preferences = config.preferences;
                if (preferences != null) {
                    PreferenceHelper.putInt((SharedPreferences)preferences, "sleepModelEndTime", minutes);
                }

                // Dismiss comes only after all three writes, so the dialog closes with the values
                // already stored.
                this.dismiss();
            }
        }

        if (v != null) {
            if (v.getId() == R.id.id_cancel_action) {
                this.dismiss();
            }
        }
    }

    /**
     * Needs initRootView to have bound mSwitch and both labels, or the checks throw. Without
     * preferences, the switch starts off and both times at 0.
     */
    public final void whenActivityCreated() {
        AppConfig config = AppConfig.INSTANCE;
        SwitchWrapper switchWrapper = this.mSwitch;
        if (switchWrapper == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSwitch");
            throw null;
        }
        SharedPreferences preferences = (SharedPreferences)config.preferences;
        switchWrapper.setChecked(preferences != null && preferences.getBoolean("openSleepModel", false));
        config = AppConfig.INSTANCE;
        preferences = (SharedPreferences)config.preferences;
        // A missing key also yields 0, so a dialog that was never saved opens both pickers at hour
        // 0, minute 0.
        this.startMinutes = preferences != null ? preferences.getInt("sleepModelStartTime", 0) : 0;
        config = AppConfig.INSTANCE;
        preferences = (SharedPreferences)config.preferences;
        this.endMinutes = preferences != null ? preferences.getInt("sleepModelEndTime", 0) : 0;
        TextView textView = this.mTvStartTime;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvStartTime");
            throw null;
        }
        textView.setText(DurationFormatter.formatMinutes(this.startMinutes));
        textView = this.mTvEndTime;
        if (textView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvEndTime");
            throw null;
        }
        textView.setText(DurationFormatter.formatMinutes(this.endMinutes));
    }
    static {
        DEFAULT_TIME = 0;
    }
}
