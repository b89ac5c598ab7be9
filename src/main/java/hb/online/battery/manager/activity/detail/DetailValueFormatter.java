/*
 * Turns chart numbers into text in one of two modes fixed at construction. Mode 0 serves
 * getFormattedValue, printing two decimals plus the unit for the host screen's chartType. Mode 1
 * serves getPointLabel, printing every fifth point's y value followed by the screen's subtitle.
 * Other mode and method pairings fall back to String.valueOf or the library's default label.
 */
package hb.online.battery.manager.activity.detail;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;


public final class DetailValueFormatter extends ValueFormatter {
    public final int mode;
    public final BaseDetailUI detailUI;

    public DetailValueFormatter(BaseDetailUI detailUI, int mode) {
        this.mode = mode;
        this.detailUI = detailUI;
    }

    @Override
    public final String getFormattedValue(float v) {
        switch (this.mode) {
            case 0:
                // chartType is read from the screen on every call, so a change is seen on the next
                // call.
                int chartType = this.detailUI.chartType;
                Object[] objArr = {Float.valueOf(v)};
                // Two decimals in the default locale, so the separator may be a comma. For
                // example, 3.7 with chartType 3 gives "3.70 V".
                String format = String.format("%.2f", Arrays.copyOf(objArr, objArr.length));
                // Append the unit that belongs to the shown value type
                switch (chartType) {
                    case 1:
                        return format.concat(" %");
                    case 2:
                        return format.concat(" A");
                    case 3:
                        return format.concat(" V");
                    case 4:
                        return format.concat(" ℃");
                    case 5:
                        return format.concat(" W");
                    case 6:
                        return format.concat(" %");
                    default:
                        // Chart types outside 1 to 6 get the bare number with no unit.
                        return format;
                }
            default:
                return String.valueOf(v);
        }
    }

    @Override
    public final String getPointLabel(Entry entry) {
        switch (this.mode) {
            case 1:
                String subtitle = this.detailUI.getSubtitle();
                Integer num = null;
                if (entry != null) {
                    // x is truncated to int, so 10.4 is treated as point 10 and labelled, while
                    // 12.7 becomes 12 and gets no label; negative multiples such as -5 also pass
                    // the test.
                    num = Integer.valueOf((int) entry.getX());
                }
                // Label only every fifth point
                if (num != null) {
                    if (num.intValue() % 5 == 0) {
                        Object[] objArr = {Float.valueOf(entry.getY())};
                        // The subtitle follows the number with no space: y 3.7 with subtitle "V"
                        // gives "3.70V".
                        return String.format("%.2f", Arrays.copyOf(objArr, objArr.length)).concat(subtitle);
                    }
                }
                // A null entry or an x that is not a multiple of 5 gets an empty label.
                return "";
            default:
                return super.getPointLabel(entry);
        }
    }
}
