/*
 * Dialog where the user picks a day, night or system theme. initRootView wires the OK button and
 * pre-checks the radio button that matches the stored mode. On OK, the choice is saved to
 * AppConfig, the dialog closes, and the mode is posted on the LiveDataBus theme change event.
 */
package hb.online.battery.manager.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import app.util.ThemeColors;

import config.AppConfig;
import hb.online.battery.manager.ext.LiveDataBus;

import hb.online.battery.manager.R;

/**
 * 主题设置弹窗
 */
public final class AppThemeDialog extends BaseDialogFragment {

    public ActionListenerMarker themeSetting = null;

    public RadioGroup themeRadioGroup;

    @Override
    public final float needScreenPercent() {
        return 0.8f;
    }

    @Override
    public final boolean needScreenWidth() {
        return true;
    }

    @Override
    public final int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int findInitViewLayoutId() {
        return 2131427406;
    }

    @Override
    public final boolean canCanceledOnTouchOutSide() {
        return true;
    }

    @Override
    public final void initRootView(final View view) {

        // OK stores the checked mode (1 day, 2 night, -1 system) and posts it; every open screen
        // then applies it and recreates.
        view.findViewById(R.id.id_ok).setOnClickListener(v -> {
            int checked = themeRadioGroup.getCheckedRadioButtonId();
            // Any checked id other than day or night maps to -1. That includes the system option
            // and no selection at all, since getCheckedRadioButtonId returns -1 when nothing is
            // checked.
            int mode = checked == R.id.id_day_mode ? 1 : (checked == R.id.id_night_mode ? 2 : -1);
            AppConfig.INSTANCE.setThemeMode(mode);
            dismiss();
            LiveDataBus.INSTANCE.<Integer>with(ThemeColors.themeChangeEvent).postValue(mode);
        });
        View radioGroupView = view.findViewById(R.id.id_theme_radio_group);
        // The field is assigned here, after the click listener is set. The listener reads it only
        // when clicked, and by then it has been assigned.
        RadioGroup group = this.themeRadioGroup = (RadioGroup) radioGroupView;

        // The same mapping in reverse: 1 checks day, 2 checks night, and any other stored value,
        // including -1, checks the system option.
        switch (AppConfig.settings.getThemeMode()) {
            case 1:
                group.check(R.id.id_day_mode);
                break;
            case 2:
                group.check(R.id.id_night_mode);
                break;
            default:
                group.check(R.id.id_system_mode);
                break;
        }
    }
}
