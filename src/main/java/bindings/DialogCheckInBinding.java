/*
 * Plain view holder for the check-in dialog. The constructor stores the given views without
 * looking anything up or checking them, and getRoot returns the FrameLayout root for the dialog to
 * use as its content.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_check_in (the daily check-in dialog), as CheckInDialogFragment looks them up.
 */
public final class DialogCheckInBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final SeekBar batteryBar;
    /**
     * barTrackView and colorView are plain Views, so code can change only generic properties such
     * as size, background and visibility.
     */
    public final View barTrackView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final View colorView;
    public final TextView percentView;
    public final TextView temperatureView;
    public final TextView dateView;
    public final TextView remainingView;
    public final TextView adviceView;
    public final TextView statusView;
    public final TextView timeView;
    public final TextView voltageView;

    public DialogCheckInBinding(FrameLayout rootView, SeekBar batteryBar, View barTrackView, TextView cancelButton,
            TextView confirmButton, View colorView, TextView percentView, TextView temperatureView, TextView dateView,
            TextView remainingView, TextView adviceView, TextView statusView, TextView timeView, TextView voltageView) {
        this.rootView = rootView;
        this.batteryBar = batteryBar;
        this.barTrackView = barTrackView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.colorView = colorView;
        this.percentView = percentView;
        this.temperatureView = temperatureView;
        this.dateView = dateView;
        this.remainingView = remainingView;
        this.adviceView = adviceView;
        this.statusView = statusView;
        this.timeView = timeView;
        this.voltageView = voltageView;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
