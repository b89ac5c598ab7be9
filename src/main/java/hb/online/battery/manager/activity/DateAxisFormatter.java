/*
 * Labels a chart's x axis with month-day dates, reading indices 0 to 6 as the last seven days
 * ending today.
 */
package hb.online.battery.manager.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DateAxisFormatter extends ValueFormatter {

    public final Calendar calendar = Calendar.getInstance();
    public final SimpleDateFormat dateFormat;

    public DateAxisFormatter() {
        this.dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    }

    @Override
    public String getFormattedValue(float value) {
        long currentMillis = System.currentTimeMillis();
        // The shared calendar is reset to now on every call, so earlier adds never pile up; index
        // 6 gives offset 0 (today), index 4 goes two days back, and 7 gives offset -1, which is
        // tomorrow.
        calendar.setTimeInMillis(currentMillis);

        int totalDays = 6;
        int currentIndex = (int) value;
        int daysOffset = totalDays - currentIndex;

        calendar.add(Calendar.DAY_OF_YEAR, -daysOffset);
        return dateFormat.format(calendar.getTime());
    }
}
