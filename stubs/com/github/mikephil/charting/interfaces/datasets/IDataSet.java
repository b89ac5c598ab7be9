// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IDataSet (not served): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getHighLightColor();

    ValueFormatter getValueFormatter();

    float getValueTextSize();

    int getValueTextColor();
}
