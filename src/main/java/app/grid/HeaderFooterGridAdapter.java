/*
 * Wraps a ListAdapter so that each header and footer fills a whole grid row. Positions run through
 * headers.size() * numColumns header cells, then the wrapped items padded up to whole rows, then
 * footers.size() * numColumns footer cells. Only column 0 of a header or footer row returns the
 * ItemHolder's data or container; the other cells become invisible fillers. getCount, getItem,
 * getItemViewType, getView and isEnabled all share this mapping, so numColumns (default 1) must
 * match the grid's column count.
 */
package app.grid;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class HeaderFooterGridAdapter implements WrapperListAdapter, Filterable {
    
    /** Used in place of a missing header or footer list. */
    public static final ArrayList EMPTY_LIST = new ArrayList();

    /**
     * This is a constant true, so every branch it guards always runs.
     */
    public final boolean allowsHeadersFooters = true;
    /**
     * Both lists hold ItemHolder objects, which each accessor casts on read.
     */
    public final ArrayList headers, footers;
    public final ListAdapter wrappedAdapter;
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * placeholderHeight becomes the minimum height of the padding cells that complete the last
     * wrapped row.
     */
    public int placeholderHeight = -1, numColumns = 1;
    /**
     * This is computed once at construction, so ItemHolders added or changed later do not update
     * it.
     */
    public boolean allItemsEnabled;
    public final boolean wrappedIsFilterable;

    /**
     * Creates a new HeaderFooterGridAdapter wrapping the provided ListAdapter.
     *
     * @param headers         The header {@link ItemHolder} list or {@code null}
     * @param footers         The footer {@link ItemHolder} list or {@code null}
     * @param adapter         The {@link ListAdapter} to wrap or {@code null}
     */
    public HeaderFooterGridAdapter(final ArrayList headers, final ArrayList footers,
                                   final ListAdapter adapter) {
        this.wrappedAdapter = adapter;
        this.wrappedIsFilterable = adapter instanceof Filterable;
        // Null lists are replaced by the shared EMPTY_LIST, so later size() and get() calls need
        // no null checks.
        this.headers = headers != null ? headers : EMPTY_LIST;
        this.footers = footers != null ? footers : EMPTY_LIST;
        this.allItemsEnabled = (allSelectable(this.headers) && allSelectable(this.footers));
    }

    /**
     * This returns false as soon as any ItemHolder is not selectable; both a null list and an
     * empty list count as all selectable.
     */
    public static boolean allSelectable(final ArrayList list) {
        if (list == null) return true;
        for (Object _item : list) if (!((ItemHolder) _item).selectable) return false;
        return true;
    }

    public boolean areAllItemsEnabled() {
        // With no wrapped adapter this returns true regardless of whether the headers and footers
        // are selectable.
        return wrappedAdapter == null || (allItemsEnabled && wrappedAdapter.areAllItemsEnabled());
    }

    /** Wrapped item count rounded up to whole rows */
    public int getPaddedWrappedCount() {
        final int wrappedCount = wrappedAdapter.getCount();
        // For example, 7 items in 3 columns give ceil(7 / 3) * 3 = 9 cells, two of them padding;
        // this needs a non-null wrappedAdapter, which every caller checks first.
        final int count = (int) (Math.ceil(wrappedCount * 1.0f / numColumns) * numColumns);
        return count;
    }

    @Override
    public int getCount() {
        int result;
        if (wrappedAdapter != null) {
            // For example, 1 header, 2 footers, 3 columns and 7 items give 3 + 9 + 6 = 18
            // positions.
            result = headers.size() * numColumns + getPaddedWrappedCount() + footers.size()
                    * numColumns;
        }
        else
            result = headers.size() * numColumns + footers.size() * numColumns;
        return result;
    }

    @Override
    public Filter getFilter() {
        // This also returns null when there is no wrapped adapter, because instanceof is false for
        // null.
        if (this.wrappedIsFilterable) {
            return ((Filterable) wrappedAdapter).getFilter();
        }
        return null;
    }

    @Override
    public Object getItem(final int position) {
        // With 3 columns, header 1 covers positions 3 to 5, and only position 3 returns its data.
        if (position < headers.size() * numColumns) {
            return position % numColumns == 0
                    ? ((ItemHolder) headers.get(position / numColumns)).data : null;
        }
        final int wrappedPosition = position - headers.size() * numColumns;
        int wrappedCount = 0;
        if (wrappedAdapter != null) {
            wrappedCount = getPaddedWrappedCount();
            if (wrappedPosition < wrappedCount) {
                // Padding cells lie inside the padded count but past the real items, so they
                // return null.
                if (wrappedPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItem(wrappedPosition);
                }
                return null;
            }
        }
        // Continuing the 18-position example, position 15 gives wrappedPosition 12, minus 9 leaves
        // 3, which is footer 1, column 0.
        final int checkFooterPosition = wrappedPosition - wrappedCount;
        if (checkFooterPosition % numColumns == 0) {
            return ((ItemHolder) footers.get(checkFooterPosition / numColumns)).data;
        }
        return null;
    }

    @Override
    public long getItemId(final int position) {
        final int headersCount = headers.size() * numColumns;
        // Only real wrapped items have ids; header, filler, padding and footer positions all get
        // -1.
        if (wrappedAdapter != null && position >= headersCount) {
            final int adjPosition = position - headersCount;
            if (adjPosition < wrappedAdapter.getCount()) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(final int position) {
        final int headersCount = headers.size() * numColumns;
        int adapterCount = 0, viewType = -2;
        // This is the highest wrapped type index, or 0 when there is no wrapped adapter; header,
        // padding and footer types are numbered above it.
        int viewTypeCount = (wrappedAdapter == null) ? 0 : wrappedAdapter.getViewTypeCount() - 1;

        // Column 0 of a header row keeps -2, while its fillers get a type of their own per row;
        // with 2 wrapped types, row 0 fillers get 2 and row 1 fillers get 3.
        if (allowsHeadersFooters && position < headersCount) {
            if (position % numColumns == 0)
                viewType = -2;
            else
                viewType = viewTypeCount + position / numColumns + 1;
        }
        
        // For header positions this is negative, which is why the wrapped and footer checks below
        // test for >= 0.
        final int adjPosition = position - headersCount;
        if (wrappedAdapter != null) {
            adapterCount = getPaddedWrappedCount();
            if (adjPosition >= 0 && adjPosition < adapterCount) {
                if (adjPosition < wrappedAdapter.getCount()) {
                    viewType = wrappedAdapter.getItemViewType(adjPosition);
                }
                else {
                    //this is a padding view
                    if (allowsHeadersFooters) {
                        // All padding cells share the single type just above the header filler
                        // types.
                        viewType = viewTypeCount + headers.size() + 1;
                    }
                }
            }
        }
        if (allowsHeadersFooters) {
            final int footerPosition = adjPosition - adapterCount;
            // A footer's column 0 keeps -2, since no earlier branch changed it; footer filler
            // types start two above the last header filler type, which leaves room for the padding
            // type.
            if (footerPosition >= 0 && footerPosition < getCount()) {
                viewType = footerPosition % numColumns == 0
                ? viewType
                : (viewTypeCount + headers.size() + 1 + footerPosition / numColumns + 1);
            }
        }
        if (GridViewWithHeaderAndFooter.DEBUG) {
            Log.d("GridViewHeaderAndFooter", "getItemViewType: pos: " + position + ", result: " + viewType);
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (GridViewWithHeaderAndFooter.DEBUG) {
            Log.d("GridViewHeaderAndFooter", "getView: " + position + ", reused: " + (convertView == null));
        }

        // Because the header section and the padded wrapped section are whole rows, the absolute
        // column position % numColumns equals the column within each section.
        final int headersCount = headers.size() * numColumns;

        if (position < headersCount) {
            final View headerContainer = ((ItemHolder) headers.get(position / numColumns)).container;
            // The header's own container is returned only for the first cell of its row.
            if (position % numColumns == 0) return headerContainer;
            // invisible filler beside the header, as tall as the header
            if (convertView == null) convertView = new View(parent.getContext());
            convertView.setVisibility(View.INVISIBLE);
            convertView.setMinimumHeight(headerContainer.getHeight());
            return convertView;
        }
        final int adjPosition = position - headersCount;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = getPaddedWrappedCount();
            // Positions inside the padded count but past the real items are padding, not footers.
            if (adjPosition < adapterCount) {
                if (adjPosition < wrappedAdapter.getCount())
                    return wrappedAdapter.getView(adjPosition, convertView, parent);
                // invisible padding cell completing the last row
                if (convertView == null) convertView = new View(parent.getContext());
                convertView.setVisibility(View.INVISIBLE);
                convertView.setMinimumHeight(placeholderHeight);
                return convertView;
            }
        }
        if (position - headersCount - adapterCount >= getCount()) throw new ArrayIndexOutOfBoundsException(position);
        // The footer row is found from the offset past the header and padded sections, divided by
        // numColumns.
        final View footerContainer = ((ItemHolder) footers.get((position - headersCount - adapterCount) / numColumns)).container;
        // This returns the footer's container for column 0; the other cells become invisible
        // fillers sized to the footer's current height.
        if (position % numColumns == 0) return footerContainer;
        if (convertView == null) convertView = new View(parent.getContext());
        convertView.setVisibility(View.INVISIBLE);
        convertView.setMinimumHeight(footerContainer.getHeight());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        final int multiplication = this.wrappedAdapter == null ? 1
                : this.wrappedAdapter.getViewTypeCount();
        // This counts one type per wrapped type, one per header row, one for padding and one per
        // footer row, which covers the highest value getItemViewType returns.
        final int result = this.allowsHeadersFooters ? multiplication + this.headers.size() + 1
                + this.footers.size() : multiplication;
        if (GridViewWithHeaderAndFooter.DEBUG) {
            Log.d("GridViewHeaderAndFooter", "getViewTypeCount: " + result);
        }
        return result;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        return this.wrappedAdapter != null && this.wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // This reports empty when there is no wrapped adapter, even if there are headers or
        // footers.
        return this.wrappedAdapter == null || this.wrappedAdapter.isEmpty();
    }
    
    @Override
    public boolean isEnabled(final int position) {
        if (position < headers.size() * numColumns) {
            // Header fillers are never enabled; column 0 is enabled only if its ItemHolder is
            // selectable.
            return position % numColumns == 0 && ((ItemHolder) headers.get(position / numColumns)).selectable;
        }
        final int adjPosition = position - headers.size() * numColumns;
        int adapterCount = 0;
        if (wrappedAdapter != null) {
            adapterCount = getPaddedWrappedCount();
            // Padding cells are disabled; real items defer to the wrapped adapter.
            if (adjPosition < adapterCount) return (adjPosition < wrappedAdapter.getCount())
                    && wrappedAdapter.isEnabled(adjPosition);
        }
        final int footerPosition = adjPosition - adapterCount;
        return footerPosition % numColumns == 0
                && ((ItemHolder) footers.get(footerPosition / numColumns)).selectable;
    }

    @Override
    public void registerDataSetObserver(final DataSetObserver observer) {
        // The observer is also registered on the wrapped adapter, so that adapter's change
        // notifications reach it directly.
        observable.registerObserver(observer);
        if (wrappedAdapter != null) wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(final DataSetObserver observer) {
        observable.unregisterObserver(observer);
        // This removes the observer from both places, mirroring registerDataSetObserver.
        if (wrappedAdapter != null) wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
