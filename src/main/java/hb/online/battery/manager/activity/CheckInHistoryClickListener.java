/*
 * Handles the check-in history screen's buttons: 0 closes it, 1 steps back one month and any other
 * code steps forward, each step editing the activity's month and year fields in place and then
 * reloading that month.
 */
package hb.online.battery.manager.activity;

import android.view.View;

public final class CheckInHistoryClickListener implements View.OnClickListener {
    public final int action;
    public final CheckInHistoryActivity activity;

    public CheckInHistoryClickListener(CheckInHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        CheckInHistoryActivity checkInHistoryActivity = this.activity;
        switch (action) {
            case 0:
                checkInHistoryActivity.finish();
                break;
            case 1:
                // previous month
                if (!checkInHistoryActivity.isLoading()) {
                    // Pre-decrement wraps January back: month 1 becomes 0, fails the check, and is
                    // reset to 12 with the year lowered by one.
                    if (--checkInHistoryActivity.month < 1) {
                        checkInHistoryActivity.month = 12;
                        checkInHistoryActivity.year--;
                    }
                    // Runs only after month and year hold the new values; the day selection is
                    // cleared with -1 before the new month's records are loaded.
                    checkInHistoryActivity.refreshMonth();
                    checkInHistoryActivity.setSelectedDay(-1);
                    checkInHistoryActivity.loadMonthRecords();
                }
                break;
            default:
                // next month
                if (!checkInHistoryActivity.isLoading()) {
                    // Mirror of the step back: month 12 becomes 13, so it resets to 1 and the year
                    // goes up by one.
                    if (++checkInHistoryActivity.month > 12) {
                        checkInHistoryActivity.month = 1;
                        checkInHistoryActivity.year++;
                    }
                    checkInHistoryActivity.refreshMonth();
                    checkInHistoryActivity.setSelectedDay(-1);
                    checkInHistoryActivity.loadMonthRecords();
                }
                break;
        }
    }
}
