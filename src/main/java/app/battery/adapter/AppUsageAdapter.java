/*
 * Shows a ranked list of per-app usage entries, each row with its icon, name, time text, share of
 * the total and a read-only seek bar used as a bar. setDataList replaces the rows and recomputes
 * totalTime, the sum of every entry's getAppInfo value, which each bind divides by to get the
 * percentage and the bar fill. Rows are AppUsageHolder instances that point back at this adapter,
 * and a tap goes through an ItemClickListener of kind 0 to the callback given to the constructor.
 */
package app.battery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.R;
import hb.online.battery.manager.bean.AppUsageInfo;
import app.util.PercentFormats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import coil.Coil;
import coil.request.ImageRequest;
import coil.transform.CircleCropTransformation;

public final class AppUsageAdapter extends RecyclerView.Adapter {
    /**
     * Rows as AppUsageInfo entries; setDataList refills this and totalTime together, so both stay
     * consistent when changed through it.
     */
    public final ArrayList items;
    public final AppClickCallback listener;
    /**
     * Sum of getAppInfo over all rows; 0 for an empty list, in which case every row shows 0.00%
     * and an empty bar.
     */
    public long totalTime;

    /**
     * The callback may be null; ItemClickListener then ignores taps.
     */
    public AppUsageAdapter(AppClickCallback appClickCallback) {
        this.listener = appClickCallback;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppUsageHolder appUsageHolder = (AppUsageHolder) holder;
        Object item = this.items.get(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "mItemList[position]");
        AppUsageInfo appUsageInfo = (AppUsageInfo) item;
        ImageView imageView = appUsageHolder.appImage;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "mIvAppImage");
        Drawable appIcon = appUsageInfo.getAppIcon();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appIcon, "res");
        Context context = imageView.getContext();
        // Lazily create the shared image loader, then load the app icon into the view
        Coil.imageLoader(context).enqueue(new ImageRequest.Builder(imageView.getContext()).data(appIcon).target(imageView)
                .crossfade(100).transformations(new CircleCropTransformation()).build());
        appUsageHolder.appNameText.setText(appUsageInfo.getAppName());
        appUsageHolder.usageTimeText.setText(appUsageInfo.getShowTimeStr());
        TextView textView = appUsageHolder.usagePercentText;
        DecimalFormat decimalFormat = PercentFormats.percentFormat;
        // Share of the total, e.g. 30 of a 120 total gives 0.25 before formatting; a zero total
        // keeps the 0.00% default and skips the division.
        long appInfo = appUsageInfo.getAppInfo();
        long total = ((AppUsageAdapter) appUsageHolder.adapter).totalTime;
        String percent = "0.00%";
        if (total > 0) {
            String format = PercentFormats.percentFormat.format((appInfo * 1.0d) / total);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "mFormat.format(time * 1.0 / totalTime)");
            percent = format;
        }
        textView.setText(percent);
        ((AppUsageAdapter) appUsageHolder.adapter).getClass();
        // Rank follows list order as given: positions 0 to 2 get medal icons, and 0 means no icon,
        // so the ranking view is set to GONE (8) for all later rows.
        int rankIcon = 0;
        if (i == 0) {
            rankIcon = R.mipmap.iv_first;
        } else if (i == 1) {
            rankIcon = R.mipmap.iv_second;
        } else if (i == 2) {
            rankIcon = R.mipmap.iv_third;
        }
        if (rankIcon != 0) {
            View rankingView = appUsageHolder.rankingIcon;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rankingView, "mIvRanking");
            // Visibility is reset both ways because a recycled holder keeps whatever state the row
            // it showed before left behind.
            if (rankingView.getVisibility() != 0) {
                rankingView.setVisibility(0);
            }
            appUsageHolder.rankingIcon.setImageResource(rankIcon);
        } else {
            View rankingView = appUsageHolder.rankingIcon;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rankingView, "mIvRanking");
            if (rankingView.getVisibility() != 8) {
                rankingView.setVisibility(8);
            }
        }
        SeekBar seekBar = appUsageHolder.progressBar;
        AppUsageAdapter appUsageAdapter = (AppUsageAdapter) appUsageHolder.adapter;
        // Disabled so the user cannot drag the bar.
        seekBar.setEnabled(false);
        // Fill in percent by integer division, e.g. 30 of 120 gives 25; multiplying by 100 before
        // dividing keeps the whole-percent part.
        seekBar.setProgress(appUsageAdapter.totalTime > 0 ? (int) ((appUsageInfo.getAppInfo() * 100) / appUsageAdapter.totalTime) : 0);
        // A new listener per bind ties the tap to this row's entry, so a recycled view never
        // reports the entry it showed earlier.
        appUsageHolder.itemView.setOnClickListener(new ItemClickListener(0, (AppUsageAdapter) appUsageHolder.adapter, appUsageInfo));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; RecyclerView attaches it later.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(2131427357, recyclerView, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026tem_layout, parent,false)");
        return new AppUsageHolder(this, inflate);
    }

    /**
     * Clears first so an empty list leaves no rows and a zero total; every row is then redrawn
     * because each percentage depends on the new total.
     */
    public final void setDataList(List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "dataList");
        this.items.clear();
        this.totalTime = 0L;
        if (!list.isEmpty()) {
            this.items.addAll(list);
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                this.totalTime = ((AppUsageInfo) it.next()).getAppInfo() + this.totalTime;
            }
        }
        notifyDataSetChanged();
    }
}
