package hb.online.battery.manager.view.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;

import hb.online.battery.manager.R;

/**
 * One alarm row of the reminders screen: title with the alarm switch, the threshold (battery
 * percent or temperature), vibrate and sound switches, ringtone, repeat count and volume. Switch
 * changes and value taps go to the listener; values set from code do not.
 */
public final class BatteryItemSettingLayout extends LinearLayout {

    public interface OnWrapSettingListener {
        void onEnableSetting(BatteryItemSettingLayout view, boolean checked);

        void onAlarmSetting(BatteryItemSettingLayout view, boolean checked);

        void onVibrateSetting(BatteryItemSettingLayout view, boolean checked);

        void onAlarmPercentSettingClick(BatteryItemSettingLayout view);

        void onAlarmMusicSettingClick(BatteryItemSettingLayout view);

        void onAlarmRepeatSettingClick(BatteryItemSettingLayout view);

        void onAlarmVolumeSettingClick(BatteryItemSettingLayout view);
    }

    private final TextView mTvTitle;
    private final SwitchCompat mScEnable;
    private final SwitchCompat mScVibrate;
    private final SwitchCompat mScAlarm;
    private final SettingItemView mPercentItem;
    private final SettingItemView mRingItem;
    private final SettingItemView mRepeatItem;
    private final SettingItemView mVolumeItem;
    private OnWrapSettingListener mListener;
    /** True while a switch is set from code, so that only the user's changes are reported. */
    private boolean mUpdating;

    public BatteryItemSettingLayout(Context context) {
        this(context, null);
    }

    public BatteryItemSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_battery_item_setting, this, true);
        mTvTitle = findViewById(R.id.id_tv_setting_title);
        mScEnable = findViewById(R.id.id_sc_enable);
        mScVibrate = findViewById(R.id.id_sc_vibrate);
        mScAlarm = findViewById(R.id.id_sc_alarm);
        // The five rows share these ids, so a restored state would land in every row: the screen
        // fills the switches from the stored settings instead.
        mScEnable.setSaveEnabled(false);
        mScVibrate.setSaveEnabled(false);
        mScAlarm.setSaveEnabled(false);
        mPercentItem = findViewById(R.id.id_item_percent);
        mRingItem = findViewById(R.id.id_item_ring);
        mRepeatItem = findViewById(R.id.id_item_repeat);
        mVolumeItem = findViewById(R.id.id_item_volume);
        mPercentItem.setDataInfo(0, context.getString(R.string.setting_alarm_percent), "");
        mRingItem.setDataInfo(0, context.getString(R.string.setting_alarm_ring), "");
        mRepeatItem.setDataInfo(0, context.getString(R.string.setting_alarm_repeat), "");
        mVolumeItem.setDataInfo(0, context.getString(R.string.setting_alarm_volume), "");
    }

    public void setMListener(OnWrapSettingListener listener) {
        mListener = listener;
    }

    public void setListeners() {
        mScEnable.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (!mUpdating && mListener != null) {
                mListener.onEnableSetting(this, checked);
            }
        });
        mScVibrate.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (!mUpdating && mListener != null) {
                mListener.onVibrateSetting(this, checked);
            }
        });
        mScAlarm.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            if (!mUpdating && mListener != null) {
                mListener.onAlarmSetting(this, checked);
            }
        });
        mPercentItem.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onAlarmPercentSettingClick(this);
            }
        });
        mRingItem.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onAlarmMusicSettingClick(this);
            }
        });
        mRepeatItem.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onAlarmRepeatSettingClick(this);
            }
        });
        mVolumeItem.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onAlarmVolumeSettingClick(this);
            }
        });
    }

    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    public void enableSetting(boolean enable) {
        setChecked(mScEnable, enable);
    }

    public void enableVibrateSetting(boolean enable) {
        setChecked(mScVibrate, enable);
    }

    public void enableAlarmSetting(boolean enable) {
        setChecked(mScAlarm, enable);
    }

    private void setChecked(SwitchCompat switchCompat, boolean checked) {
        mUpdating = true;
        switchCompat.setChecked(checked);
        mUpdating = false;
    }

    /** The charger rows have no threshold: the threshold line is hidden. */
    public void disablePercent() {
        mPercentItem.setVisibility(GONE);
    }

    public void updatePercent(int percent) {
        mPercentItem.updateValue(getContext().getString(R.string.percent_format, percent));
    }

    public void updateTemperature(int temperature) {
        mPercentItem.updateValue(getContext().getString(R.string.setting_temperature_format, temperature));
    }

    /** Icon, description and value of the threshold line. */
    public void updateSettingDataInfo(@DrawableRes int iconRes, String desc, String value) {
        mPercentItem.setDataInfo(iconRes, desc, value);
    }

    public void updateMusicName(String name) {
        mRingItem.updateValue(name);
    }

    public void updateRingName(String name) {
        mRingItem.updateValue(name);
    }

    public void updateRepeatCount(int count) {
        mRepeatItem.updateValue(getContext().getString(R.string.setting_repeat_format, count));
    }

    public void updateVolume(int volume) {
        mVolumeItem.updateValue(getContext().getString(R.string.percent_format, volume));
    }
}
