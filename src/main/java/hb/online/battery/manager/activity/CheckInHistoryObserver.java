package hb.online.battery.manager.activity;

import androidx.lifecycle.Observer;

import java.util.List;

import ads.AdBannerLoader;
import kotlinx.coroutines.G_2;

/**
 * Each emitted value must be a List of records. Every emission starts new work in the scope
 * returned for this activity.
 */
public final class CheckInHistoryObserver implements Observer {
    public final CheckInHistoryActivity activity;

    public CheckInHistoryObserver(CheckInHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List records = (List) obj;
        CheckInHistoryActivity activity = this.activity;
        kotlin.collections.j_2.J(AdBannerLoader.lifecycleScope(activity), G_2.a,
                new CheckInHistoryActivity$loadAllCheckInRecords$1$1(records, activity, null), 2);
    }
}
