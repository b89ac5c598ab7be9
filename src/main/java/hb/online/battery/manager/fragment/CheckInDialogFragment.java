/*
 * Centered check-in dialog that shows the current time and date, battery level, voltage and
 * temperature, a status with a colour and advice chosen by level band, and an estimated remaining
 * time. It then saves a check-in record in the background. batteryLevel, voltage and temperature
 * must be set before initRootView runs, because it reads them once; if unset they are zero. The
 * views are looked up one by one into a DialogCheckInBinding, and the cancel and confirm buttons
 * are handed to CheckInClickListener with codes 0 and 1.
 */
package hb.online.battery.manager.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import records.CheckInSaveTask;
import app.battery.db.BatteryRecorder;
import bindings.DialogCheckInBinding;
import app.util.SchedulerHolder;
import app.arch.DimenUtil;

import hb.online.battery.manager.db.AppDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import kotlin.Triple;

import androidx.viewbinding.ViewBindings;

/**
 * 打卡弹窗
 */
public final class CheckInDialogFragment extends BaseDialogFragment {

    /**
     * Shown as-is with a degree Celsius sign appended, and passed to CheckInSaveTask.
     */
    public double temperature;

    public double voltage;

    public DialogCheckInBinding binding;

    /**
     * Treated as a percentage: it sets the seek bar progress, appears with a % sign, picks the
     * status band, and scales the remaining-time estimate.
     */
    public int batteryLevel;

    /** Read (and not used further) by CheckInClickListener. */
    public static final int DEFAULT = 0;

    @Override
    public final boolean canCanceledOnTouchOutSide() {
        return true;
    }

    @Override
    public final int getDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public final int findInitViewLayoutId() {
        return 2131427407;
    }

    @Override
    public final void initRootView(final View view) {

        // looks up every required child; missingId holds the id being looked up
        int missingId;
        // Each step stores its id in missingId before the lookup. A break therefore lands on the
        // throw below, carrying the id of the first child that was absent.
        lookup:
        {
            missingId = 2131230826;
            // Some children, like this one, are only checked for presence and are not kept in the
            // binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, 2131230826) == null) {
                break lookup;
            }
            missingId = 2131230827;
            SeekBar batteryBar = (SeekBar) ViewBindings.findChildViewById(view, 2131230827);
            if (batteryBar == null) {
                break lookup;
            }
            missingId = 2131230828;
            View barTrackView = ViewBindings.findChildViewById(view, 2131230828);
            if (barTrackView == null) {
                break lookup;
            }
            missingId = 2131230829;
            if ((CardView) ViewBindings.findChildViewById(view, 2131230829) == null) {
                break lookup;
            }
            missingId = 2131230854;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131230854);
            if (cancelButton == null) {
                break lookup;
            }
            missingId = 2131230855;
            TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, 2131230855);
            if (confirmButton == null) {
                break lookup;
            }
            missingId = 2131231506;
            View colorView = ViewBindings.findChildViewById(view, 2131231506);
            if (colorView == null) {
                break lookup;
            }
            missingId = 2131231568;
            TextView percentView = (TextView) ViewBindings.findChildViewById(view, 2131231568);
            if (percentView == null) {
                break lookup;
            }
            missingId = 2131231571;
            TextView temperatureView = (TextView) ViewBindings.findChildViewById(view, 2131231571);
            if (temperatureView == null) {
                break lookup;
            }
            missingId = 2131231573;
            TextView dateView = (TextView) ViewBindings.findChildViewById(view, 2131231573);
            if (dateView == null) {
                break lookup;
            }
            missingId = 2131231579;
            TextView remainingView = (TextView) ViewBindings.findChildViewById(view, 2131231579);
            if (remainingView == null) {
                break lookup;
            }
            missingId = 2131231581;
            TextView adviceView = (TextView) ViewBindings.findChildViewById(view, 2131231581);
            if (adviceView == null) {
                break lookup;
            }
            missingId = 2131231582;
            TextView statusView = (TextView) ViewBindings.findChildViewById(view, 2131231582);
            if (statusView == null) {
                break lookup;
            }
            missingId = 2131231583;
            TextView timeView = (TextView) ViewBindings.findChildViewById(view, 2131231583);
            if (timeView == null) {
                break lookup;
            }
            missingId = 2131231584;
            if ((TextView) ViewBindings.findChildViewById(view, 2131231584) == null) {
                break lookup;
            }
            missingId = 2131231585;
            TextView voltageView = (TextView) ViewBindings.findChildViewById(view, 2131231585);
            if (voltageView == null) {
                break lookup;
            }

            binding = new DialogCheckInBinding((FrameLayout) view, batteryBar, barTrackView,
                    cancelButton, confirmButton, colorView, percentView, temperatureView,
                    dateView, remainingView, adviceView, statusView, timeView,
                    voltageView);

            // Both formats use the same Date, so the time and date describe one instant. HH gives
            // a 24-hour clock, for example 21:05.
            DateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            DateFormat format2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = new Date();

            binding.timeView.setText(format.format(date));
            binding.dateView.setText(format2.format(date));
            binding.batteryBar.setProgress(batteryLevel);
            binding.percentView.setText(batteryLevel +"%");
            binding.voltageView.setText(DimenUtil.formatDecimal(voltage)+"V");
            // Temperature uses Java's default double formatting, so 36.5 prints as 36.5 with the
            // sign appended. Voltage goes through DimenUtil.formatDecimal first.
            binding.temperatureView.setText(temperature+"\u2103");

            Triple<String, Integer, String> statusInfo;
            int batteryLevel = this.batteryLevel;
            Context context = requireContext();

            // The bands, from the top, are 80 and up, 50 to 79, 20 to 49, and below 20. A level of
            // 65 fails the first test and takes the second band. Each band supplies a status text,
            // a colour used for both the label and the swatch tint, and an advice text.
            if (batteryLevel >= 80) {
                statusInfo = new Triple(context.getString(2131755143), 2131034243, context.getString(2131755140));
            } else if (batteryLevel >= 50) {
                statusInfo = new Triple(context.getString(2131755145), 2131034148, context.getString(2131755142));
            } else if (batteryLevel >= 20) {
                statusInfo = new Triple(context.getString(2131755144), 2131034918, context.getString(2131755141));
            } else {
                statusInfo = new Triple(context.getString(2131755138), 2131034934, context.getString(2131755139));
            }

            String statusText = statusInfo.component1();
            int colorRes = statusInfo.component2();
            String advice = statusInfo.component3();

            binding.statusView.setText(statusText);
            binding.statusView.setTextColor(ContextCompat.getColor(requireContext(), colorRes));
            binding.colorView.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), colorRes));

            binding.adviceView.setText(advice);

            // Scales 20 hours (1200 minutes) by the level. A level of 75 gives 0.75 × 1200 = 900
            // minutes, shown as 15 h 0 min. A level of 33 gives 396 minutes, shown as 6 h 36 min.
            // A level of 0 gives 0 h 0 min.
            int minutes = (int) ((this.batteryLevel / 100.0) * 20 * 60);
            int hours = minutes / 60;
            int remainingMinutes = minutes % 60;
            binding.remainingView.setText(getString(2131755137, hours, remainingMinutes));

            AppDatabase database = BatteryRecorder.database;
            // The check-in is saved every time this view is built, before either button is
            // pressed. The save is handed to SchedulerHolder.scheduler rather than run inline.
            SchedulerHolder.scheduler.execute(new CheckInSaveTask(this.batteryLevel, temperature, voltage));

            // CheckInClickListener receives this dialog and a code to tell the buttons apart: 0
            // for cancel and 1 for confirm.
            binding.cancelButton.setOnClickListener(new CheckInClickListener(this, 0));
            binding.confirmButton.setOnClickListener(new CheckInClickListener(this, 1));
            return;
        }
        // Reached only through a break. The message names the resource of the child that was not
        // found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
