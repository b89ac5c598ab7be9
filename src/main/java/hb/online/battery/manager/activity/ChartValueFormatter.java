/*
 * Builds chart value labels by a fixed type: 0 appends a prime mark, 1 appends " m", and any other
 * type gives an empty label.
 */
package hb.online.battery.manager.activity;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartValueFormatter extends ValueFormatter {

    public final int formatType;

    public ChartValueFormatter(int formatType) {
        this.formatType = formatType;
    }

    @Override
    public String getFormattedValue(float value) {
        return switch (formatType) {
            case 0 -> {
                // The cast truncates toward zero, so 36.8 shows as "36 ′" and -0.5 as "0 ′".
                int temp = (int) value;
                yield temp + " \u2032";
            }
            case 1 -> {
                int current = (int) value;
                yield current + " m";
            }
            default -> "";
        };
    }
}
