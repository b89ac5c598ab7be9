/*
 * Holds static shared state: a SparseArray of readings keyed by int, plus selectedDays and
 * chartType, both starting at 0.
 */
package app.util;

import android.util.SparseArray;

public abstract class ViewCache {
    public static final SparseArray readings = new SparseArray();
    public static int selectedDays = 0;
    public static int chartType = 0;
}
