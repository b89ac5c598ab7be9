/*
 * Generic row holder with an empty int-keyed SparseArray in which callers can cache views found
 * inside its item view.
 */
package app.battery.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewCacheHolder extends RecyclerView.ViewHolder {
    public final SparseArray views;

    public ViewCacheHolder(View view) {
        super(view);
        this.views = new SparseArray();
    }
}
