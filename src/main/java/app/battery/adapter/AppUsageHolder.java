/*
 * Holds one app-usage row's views, looked up by id once when the row is created so binding does
 * not search the view tree again, plus the adapter that made it.
 */
package app.battery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hb.online.battery.manager.R;

public final class AppUsageHolder extends RecyclerView.ViewHolder {
    public final ImageView appImage;
    public final TextView appNameText;
    /**
     * Binding reads totalTime through this reference, so it must be the adapter whose list the row
     * shows.
     */
    public final AppUsageAdapter adapter;
    public final SeekBar progressBar;
    public final ImageView rankingIcon;
    public final TextView usagePercentText;
    public final TextView usageTimeText;

    public AppUsageHolder(AppUsageAdapter appUsageAdapter, View view) {
        super(view);
        this.adapter = appUsageAdapter;
        this.appImage = (ImageView) view.findViewById(R.id.iv_app_image);
        this.appNameText = (TextView) view.findViewById(R.id.tv_app_name);
        this.usageTimeText = (TextView) view.findViewById(R.id.tv_app_usage_time);
        this.usagePercentText = (TextView) view.findViewById(R.id.tv_app_percent_time);
        this.progressBar = (SeekBar) view.findViewById(R.id.sb_progress);
        this.rankingIcon = (ImageView) view.findViewById(R.id.iv_ranking);
    }
}
