/*
 * Shows grouped info entries: each row has a title, a list of title/value lines and an optional
 * progress bar. onCreateViewHolder inflates a group layout into an InfoGroupViewHolder.
 * onBindViewHolder sets the title, rebuilds the container's lines from the group's items, and
 * shows the bar only when the group's storage progress is zero or more.
 */
package app.usage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.bean.InfoGroup;
import hb.online.battery.manager.bean.InfoItem;

import java.util.Iterator;
import java.util.List;

public final class InfoGroupAdapter extends RecyclerView.Adapter {
    public List<InfoGroup> groups;

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InfoGroupViewHolder holder = (InfoGroupViewHolder)viewHolder;
        InfoGroup infoGroup = (InfoGroup)this.groups.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(infoGroup, "group");
        holder.titleTextView.setText(infoGroup.getTitle());
        LinearLayout linearLayout = holder.infoContainer;
        // Holders are reused, so the previous group's lines are cleared first; without this, lines
        // would pile up on each rebind.
        linearLayout.removeAllViews();
        Iterator iterator = infoGroup.getItems().iterator();
        while (iterator.hasNext()) {
            InfoItem infoItem = (InfoItem)iterator.next();
            // Each item gets a freshly inflated line with attachToRoot false, so it is added once
            // by addView below.
            View view = LayoutInflater.from(holder.itemView.getContext()).inflate(2131427425, linearLayout, false);
            TextView textView = (TextView)view.findViewById(2131231587);
            textView.setText(infoItem.getTitle());
            TextView textView2 = (TextView)view.findViewById(2131231588);
            textView2.setText(infoItem.getValue());
            linearLayout.addView(view);
        }
        // 0 is VISIBLE and 8 is GONE, so -1 hides the bar while 45 shows it at 45; GONE also frees
        // the bar's space.
        if (infoGroup.getStorageProgress() >= 0) {
            holder.storageProgressBar.setVisibility(0);
            holder.storageProgressBar.setProgress(infoGroup.getStorageProgress());
        } else {
            holder.storageProgressBar.setVisibility(8);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());
        View view = layoutInflater.inflate(2131427426, recyclerView, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
        return new InfoGroupViewHolder(view);
    }
}
