/*
 * Tab titles for a two-page pager: position 0 gets the today string and every other position the
 * this-week string, so any further page would also read as this week.
 */
package callback;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hb.online.battery.manager.R;
import hb.online.battery.manager.fragment.BatteryMoreFragment2;

/**
 * Titles of page 4's two tabs: the first (DailyActiveFragment) is today, the second
 * (WeeklyActiveFragment) this week.
 */
public final class ActiveTabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final BatteryMoreFragment2 owner;
    public final int kind;

    public ActiveTabTitleStrategy(BatteryMoreFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.today : R.string.this_week);
    }
}
