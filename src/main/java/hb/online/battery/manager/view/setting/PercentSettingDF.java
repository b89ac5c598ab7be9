package hb.online.battery.manager.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.fragment.BaseDialogFragment;

/**
 * Dialog that sets one alarm value with a slider from 0 to max. The mode (PercentDialogType) picks
 * the title and unit, and comes back with the value when the user confirms; cancel only closes.
 */
public final class PercentSettingDF extends BaseDialogFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public interface OnPercentSettingListener {
        void onPercentSetting(int mode, int value);
    }

    private static final String KEY_MODE = "mode";
    private static final String KEY_VALUE = "value";
    private static final String KEY_MAX = "max";

    private OnPercentSettingListener mListener;
    private SeekBar mSeekBar;
    private TextView mTvValue;
    private int mode;

    public static PercentSettingDF newInstance(int mode, int value, int max) {
        Bundle args = new Bundle();
        args.putInt(KEY_MODE, mode);
        args.putInt(KEY_VALUE, value);
        args.putInt(KEY_MAX, max);
        PercentSettingDF dialog = new PercentSettingDF();
        dialog.setArguments(args);
        return dialog;
    }

    public void setMListener(OnPercentSettingListener listener) {
        mListener = listener;
    }

    @Override
    public int findInitViewLayoutId() {
        return R.layout.d_percent_setting;
    }

    @Override
    public void initRootView(View rootView) {
        Bundle args = requireArguments();
        mode = args.getInt(KEY_MODE);
        TextView title = rootView.findViewById(R.id.id_tv_title);
        switch (mode) {
            case PercentDialogType.TYPE_ALARM_REPEAT:
                title.setText(R.string.setting_alarm_repeat);
                break;
            case PercentDialogType.TYPE_ALARM_VOLUME:
                title.setText(R.string.setting_alarm_volume);
                break;
            case PercentDialogType.TYPE_ALARM_TEMPERATURE:
                title.setText(R.string.setting_alarm_temperature);
                break;
            default:
                title.setText(R.string.setting_alarm_percent);
        }
        mTvValue = rootView.findViewById(R.id.id_tv_value);
        mSeekBar = rootView.findViewById(R.id.id_sb_value);
        mSeekBar.setMax(args.getInt(KEY_MAX));
        mSeekBar.setProgress(args.getInt(KEY_VALUE));
        mSeekBar.setOnSeekBarChangeListener(this);
        showValue(mSeekBar.getProgress());
        rootView.findViewById(R.id.id_cancel_action).setOnClickListener(this);
        rootView.findViewById(R.id.id_confirm_action).setOnClickListener(this);
    }

    private void showValue(int value) {
        if (mode == PercentDialogType.TYPE_ALARM_REPEAT) {
            mTvValue.setText(getString(R.string.setting_repeat_format, value));
        } else if (mode == PercentDialogType.TYPE_ALARM_TEMPERATURE) {
            mTvValue.setText(getString(R.string.setting_temperature_format, value));
        } else {
            mTvValue.setText(getString(R.string.percent_format, value));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_confirm_action) {
            dismiss();
            if (mListener != null) {
                mListener.onPercentSetting(mode, mSeekBar.getProgress());
            }
        } else if (v.getId() == R.id.id_cancel_action) {
            dismiss();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
