/*
 * Holds final references to a layout's BarChart, ImageView, TextView and RecyclerView, which a
 * subclass passes to the constructor in chart, icon, title, list order; each is stored once, and
 * ViewDataBinding gets the root with no observed fields.
 */
package app.ui.binding;

public abstract class BarChartListBinding extends androidx.databinding.ViewDataBinding {
    public final com.github.mikephil.charting.charts.BarChart barChart;
    public final android.widget.TextView titleView;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final android.widget.ImageView iconView;

  public BarChartListBinding(android.view.View view
        , com.github.mikephil.charting.charts.BarChart barChart
        , android.widget.ImageView iconView
        , android.widget.TextView titleView
        , androidx.recyclerview.widget.RecyclerView listView
    ) {
        super(null, view, 0);
        this.barChart = barChart;
        this.titleView = titleView;
        this.listView = listView;
        this.iconView = iconView;
    }


}
