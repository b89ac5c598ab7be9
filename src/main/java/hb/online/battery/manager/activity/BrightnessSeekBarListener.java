/*
 * Turns a 0 to 100 seek bar position into the system's 0 to 255 screen brightness, writes it to
 * system settings on each change, and has the screen redraw its brightness progress against a
 * maximum of 255.
 */
package hb.online.battery.manager.activity;

import android.provider.Settings;
import android.util.Log;
import android.widget.SeekBar;

public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AcceleratedChargingUI activity;

    public BrightnessSeekBarListener(AcceleratedChargingUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int w = (int) (255.0f * 1.0f / 100 * progress);
        Log.d("BrightnessSeekBar", "onProgressChanged: ------->> " + " " + progress + " ---> " + w);
        // Integer math truncates, so progress 50 stores 12750 / 100 = 127; w is the same scaling
        // done in float and is used only for the log and the redraw.
        int b = (progress * 255) / 100;
        AcceleratedChargingUI activity = this.activity;
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", b);
        activity.updateBrightnessProgress(w, 255);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
