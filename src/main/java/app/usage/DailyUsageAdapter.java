/*
 * Shows daily usage entries, one row per entry with a date text and a usage text.
 * onCreateViewHolder inflates the row layout into a DailyUsageViewHolder. onBindViewHolder fills
 * both texts and attaches a DailyUsageClickListener that reports the row's position to
 * onItemClick.
 */
package app.usage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.bean.DailyUsage;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DailyUsageAdapter extends RecyclerView.Adapter {
    /**
     * Starts as the empty list passed in; getItemCount() and onBindViewHolder() read whatever list
     * is held here.
     */
    public List items;
    /**
     * Receives the bound position when a row is tapped; unlike items, it is not null-checked.
     */
    public final Function1<Integer, Unit> onItemClick;
    public DailyUsageAdapter(List<DailyUsage> items, Function1<Integer, Unit> onItemClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int getItemCount() {
        // Counts whatever list items holds at call time; after items is replaced, RecyclerView
        // must still be told the data changed.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DailyUsageViewHolder holder = (DailyUsageViewHolder)viewHolder;
        DailyUsage dailyUsage = (DailyUsage)this.items.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dailyUsage, "dailyUsage");
        holder.dateTextView.setText(dailyUsage.getDate());
        holder.usageTextView.setText(dailyUsage.getUsage());
        // The position is captured at bind time, so a row moved without rebinding reports its old
        // position.
        DailyUsageClickListener clickListener = new DailyUsageClickListener(this, position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = layoutInflater.inflate(2131427424, recyclerView, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        return new DailyUsageViewHolder(view);
    }
}
