// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (not served): the bar sets of a bar chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * No bar width is kept, unlike MPAndroidChart's 0.85 default.
 */
public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }
}
