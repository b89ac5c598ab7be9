/*
 * Holds the views of one daily charging card, looked up by id once when the adapter creates the
 * holder, and the context that ItemClickListener uses to open the detail screen from the card's
 * button.
 */
package app.battery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.view.DailyChargingView;

public final class ChargeSummaryHolder extends RecyclerView.ViewHolder {
    /**
     * Set to 0 in the static initializer and never changed; ItemClickListener reads it before
     * opening the detail screen.
     */
    public static final int typeIndex;
    public final TextView chargeCountText;
    public final DailyChargingView chargeChart;
    /**
     * The constructor rejects a null context, so this is set for every holder.
     */
    public final Context context;
    public final TextView dateText;
    public final View detailButton;
    public final TextView dischargeCountText;

    static {
        typeIndex = 0;
    }

    public ChargeSummaryHolder(Context context, View view, RecyclerView.RecycledViewPool pool) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pool, "pool");
        this.context = context;
        this.dateText = (TextView) view.findViewById(R.id.tv_date_text);
        this.chargeChart = (DailyChargingView) view.findViewById(R.id.dcv_charge_chart);
        this.chargeCountText = (TextView) view.findViewById(R.id.tv_charge_count);
        this.dischargeCountText = (TextView) view.findViewById(R.id.tv_discharge_count);
        this.detailButton = view.findViewById(R.id.ll_charge_detail_button);
    }
}
