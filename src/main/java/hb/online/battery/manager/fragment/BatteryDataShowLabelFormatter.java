/*
 * Label formatter for a chart in BatteryDataShowFragment. getPointLabel returns an empty string
 * for every entry, whatever index the formatter was built with, so each chart point gets blank
 * label text.
 */
package hb.online.battery.manager.fragment;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.data.Entry;

public final class BatteryDataShowLabelFormatter extends ValueFormatter {

    public final int index;
    public final BatteryDataShowFragment owner;

    @Override
    public final String getPointLabel(Entry entry) {
        // All six branches, default included, return "", so the index and the entry never change
        // the label.
        switch (index) {
            case 0: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }
            case 1: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }
            case 2: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }
            case 3: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }
            case 4: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }
            default: {
                int a = BatteryDataShowFragment.ZERO_INDEX;
                owner.getClass();
                return "";
            }

        }
    }
    /**
     * Owner and index are stored as given, with no null or range check.
     */
    public BatteryDataShowLabelFormatter(BatteryDataShowFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
