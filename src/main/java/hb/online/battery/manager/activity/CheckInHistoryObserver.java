/*
 * Forwards each value the observed LiveData emits, cast to a List, to the history activity's
 * launchLoadAllCheckInRecords.
 */
package hb.online.battery.manager.activity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CheckInHistoryObserver implements Observer {
    public final CheckInHistoryActivity activity;

    public CheckInHistoryObserver(CheckInHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Raw Observer, so a value that is not a List fails here with ClassCastException; null
        // passes through as null.
        List records = (List) obj;
        CheckInHistoryActivity activity = this.activity;
        activity.launchLoadAllCheckInRecords(records);
    }
}
