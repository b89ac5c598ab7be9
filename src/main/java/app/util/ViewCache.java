package app.util;

import android.util.SparseArray;

public abstract class ViewCache {
    /**
     * Raw SparseArray keyed by int; stored values are unchecked Objects.
     */
    public static final SparseArray views = new SparseArray();
    public static int cacheHits = 0;
    public static int cacheMisses = 0;
}
