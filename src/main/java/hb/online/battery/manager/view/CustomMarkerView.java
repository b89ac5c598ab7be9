/*
 * Chart marker popup that shows the time and value of the highlighted reading. Both labels look up
 * a BatteryRealInfo in the shared ViewCache.readings sparse array, keyed by the x value cast to
 * int. They are formatted using ViewCache.selectedDays and ViewCache.chartType, so these statics
 * must hold the plotted data before a point is highlighted.
 */
package hb.online.battery.manager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;

import app.battery.db.BatteryRealInfo;

import com.github.mikephil.charting.data.Entry;

import hb.online.battery.manager.R;

import com.github.mikephil.charting.highlight.Highlight;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.github.mikephil.charting.utils.MPPointF;

import app.util.ViewCache;

@SuppressLint("ViewConstructor")
public final class CustomMarkerView extends MarkerView {

    private final TextView tvTimeInfo;
    private final TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        View tvTimeInfoView = findViewById(R.id.id_tv_time_info);
        this.tvTimeInfo = (TextView) tvTimeInfoView;

        View tvContentView = findViewById(R.id.tvContent);
        this.tvContent = (TextView) tvContentView;
    }


    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width and up by its full height, so it sits centered
        // above the touched point. A 200x80 view gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // When e is null, the time label keeps the text from the previous refresh.
        if (e != null) {
            TextView tvTimeInfo = this.tvTimeInfo;
            long time = 0;
            SparseArray<BatteryRealInfo> sparseArray = ViewCache.readings;
            // The cast truncates x to an int key, so x 12.7 reads the reading stored at 12. A
            // missing key leaves time at 0 and the label empty.
            BatteryRealInfo entryInfo = sparseArray.get((int) e.getX());
            if (entryInfo != null) {
                time = entryInfo.time;
            }

            String str = "";
            if (time != 0) {
                String format = "";
                // Only selectedDays values 0, 7 and 30 produce a date; any other value leaves the
                // label empty.
                if (ViewCache.selectedDays == 0) {
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    format = formatter.format(time);
                } else if (ViewCache.selectedDays == 7) {
                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    format = formatter.format(time);
                } else if (ViewCache.selectedDays == 30) {
                    SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    format = formatter.format(time);
                }
                str = format;
            }
            tvTimeInfo.setText(str);
        }
        // When highlight is null, the value label keeps its previous text.
        if (highlight != null) {
            TextView tvContent = this.tvContent;
            String ret = "";
            SparseArray<BatteryRealInfo> sparseArray = ViewCache.readings;
            BatteryRealInfo highlightInfo = sparseArray.get((int) highlight.getX());
            if (highlightInfo != null) {
                // Current and voltage are divided by 1000 before display, so a current of 1500
                // shows as 1.50 A.
                Number d = 0.0;
                // chartType picks which field is shown; an unknown value shows 0.00 with no
                // unit.
                switch (ViewCache.chartType) {
                    case 1:
                        d = highlightInfo.level;
                        break;
                    case 2:
                        d = highlightInfo.current / 1000.0f;
                        break;
                    case 3:
                        d = highlightInfo.voltage / 1000.0f;
                        break;
                    case 4:
                        d = highlightInfo.temperature;
                        break;
                    case 5:
                        d = highlightInfo.power;
                        break;
                    case 6:
                        String str2 = highlightInfo.info1;
                        float f = 0.0f;
                        // An empty or unparsable info1 string falls back to 0, so a bad value
                        // shows as 0.00 % instead of throwing.
                        if (!TextUtils.isEmpty(str2)) {
                            try {
                                f = Float.parseFloat(str2);
                            } catch (NumberFormatException e2) {
                            }
                        }
                        d = f;
                        break;
                }
                // Formatting uses the default locale, so the decimal separator follows the device
                // setting, for example 3,75 instead of 3.75 in some locales.
                ret = String.format(Locale.getDefault(), "%.2f", new Object[]{d});
                switch (ViewCache.chartType) {
                    case 1:
                        ret += " %";
                        break;
                    case 2:
                        ret += " A";
                        break;
                    case 3:
                        ret += " V";
                        break;
                    case 4:
                        ret += " ℃";
                        break;
                    case 5:
                        ret += " W";
                        break;
                    case 6:
                        ret += " %";
                        break;
                }
            }
            tvContent.setText(ret);
        }
        // Calls the base MarkerView last, so it measures and lays out the view after both labels
        // already hold their new text.
        super.refreshContent(e, highlight);
    }
}
