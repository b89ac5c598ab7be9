package app.battery.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.x0_2;

/**
 * Holds an int-keyed view cache that starts empty.
 */
public final class ViewCacheHolder extends x0_2 {
    public final SparseArray views;

    public ViewCacheHolder(View view) {
        super(view);
        this.views = new SparseArray();
    }
}
