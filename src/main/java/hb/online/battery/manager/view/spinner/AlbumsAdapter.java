/*
 * Adapter that shows a list of ItemData in a list view, with each row's text set to the item's
 * name and its id taken from the item's day. A null or empty input is swapped for a fresh empty
 * list. Any other list is stored by reference, so later changes to it show up in the adapter.
 */
package hb.online.battery.manager.view.spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlbumsAdapter extends BaseAdapter {

    private final List<ItemData> mItems;
    /**
     * A null list gives a size of zero, which takes the empty-list branch and avoids a null field.
     */
    public AlbumsAdapter(final List<ItemData> items) {int size = items == null ? 0 : items.size();
        if ((size > 0)) {
            mItems = items;
        } else {
            mItems = new ArrayList<>();
        }
    }

    private void bindView(final View view, final int position) {final ItemData item = mItems.get(position);
        final TextView itemTv = view.findViewById(2131231200);itemTv.setText(item.getName());
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(final int position) {
        // Returns the name rather than the ItemData, matching the String return type.
        return mItems.get(position).getName();
    }

    @Override
    public long getItemId(final int position) {
        // Items with the same day share an id.
        return mItems.get(position).getDay();
    }

    /**
     * A recycled row is rebound in place. A new one is inflated against the parent for layout
     * parameters but not attached, since the list attaches it.
     */
    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {
        View itemView;
        if (view == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(2131427389, parent, false);
        } else {
            itemView = view;
        }

        bindView(itemView, position);
        return itemView;
    }
}
