package app.grid;

import android.view.View;

/** Holder for header/footer data, views and properties */
public final class ItemHolder {
    /** Header/footer view */
    public View view;

    /** Container view returned for the header/footer cell */
    public HeaderContainer container;

    /** Item returned by the adapter's getItem */
    public Object data;

    /** {@code false} by default  */
    public boolean selectable;
}
