/*
 * Lists one card per day of charging data: the date, the charge and discharge counts, and a
 * DailyChargingView chart of that day's ChargeRunningInfo slots. On each bind the chart gets the
 * day's slots and scrolls so the first slot with a charge is in view. The detail button gets an
 * ItemClickListener of kind 1 that opens ChargingDetailUI for the card's date. One
 * RecycledViewPool is created here and passed to every holder.
 */
package app.battery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.bean.convert.ChargeCountData;
import hb.online.battery.manager.bean.convert.ChargeRunningInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChargeSummaryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;
    public final RecyclerView.RecycledViewPool viewPool;

    public ChargeSummaryAdapter(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList();
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChargeSummaryHolder chargeSummaryHolder = (ChargeSummaryHolder) holder;
        ArrayList items = this.items;
        // Position wraps modulo the size; an empty list gives no binds because getItemCount is
        // then 0.
        ChargeCountData chargeCountData = (ChargeCountData) items.get(i % items.size());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chargeCountData, "data");
        chargeSummaryHolder.dateText.setText(chargeCountData.getTime());
        String chargeCount = String.valueOf(chargeCountData.getChargeCount());
        TextView textView = chargeSummaryHolder.chargeCountText;
        textView.setText(chargeCount);
        String dischargeCount = String.valueOf(chargeCountData.getDisChargeCount());
        TextView dischargeText = chargeSummaryHolder.dischargeCountText;
        dischargeText.setText(dischargeCount);
        List list = chargeCountData.getDataList();
        // Walks the slots counting those skipped until one has a charge count above zero; the
        // result is that slot's index, or -1 if none has one. E.g. counts 0, 0, 3 give 2.
        Iterator it = chargeCountData.getDataList().iterator();
        int firstCharge = 0;
        while (true) {
            if (!it.hasNext()) {
                firstCharge = -1;
                break;
            } else if (((ChargeRunningInfo) it.next()).getChargeCount() > 0) {
                break;
            } else {
                firstCharge++;
            }
        }
        // Scroll to the slot just before the first charge, or to the start
        int position = firstCharge > 0 ? firstCharge - 1 : 0;
        // With index 2 the chart scrolls to slot 1; with -1 or 0 it scrolls to slot 0.
        chargeSummaryHolder.chargeChart.addDataAndScrollToPosition(list, position);
        // Kind 1 makes the tap open the detail screen through the holder's context for this card's
        // date.
        chargeSummaryHolder.detailButton.setOnClickListener(new ItemClickListener(1, chargeSummaryHolder, chargeCountData));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View inflate = View.inflate(recyclerView.getContext(), 2131427388, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(parent.context, …rd_charging_layout, null)");
        return new ChargeSummaryHolder(this.context, inflate, this.viewPool);
    }
}
