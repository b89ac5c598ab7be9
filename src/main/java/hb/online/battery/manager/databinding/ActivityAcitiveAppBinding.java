package hb.online.battery.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hb.online.battery.manager.R;

/**
 * View binding of layout activity_acitive_app: the app list page shown by DailyActiveFragment and
 * WeeklyActiveFragment (back icon, progress bar, list under a swipe refresh, totals bar).
 */
public final class ActivityAcitiveAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvAppList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final ConstraintLayout topTimeLayout;
    @NonNull
    public final TextView tvTotalLabel;
    @NonNull
    public final TextView tvTotalTime;

    private ActivityAcitiveAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAppList,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout topTimeLayout,
            @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rvAppList = rvAppList;
        this.swipeRefresh = swipeRefresh;
        this.topTimeLayout = topTimeLayout;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAcitiveAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_acitive_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    @NonNull
    public static ActivityAcitiveAppBinding bind(@NonNull View rootView) {
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, R.id.rv_app_list);
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        ConstraintLayout topTimeLayout = ViewBindings.findChildViewById(rootView, R.id.top_time_layout);
        TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, R.id.tv_total_label);
        TextView tvTotalTime = ViewBindings.findChildViewById(rootView, R.id.tv_total_time);
        if (ivBack == null || progressBar == null || rvAppList == null || swipeRefresh == null
                || topTimeLayout == null || tvTotalLabel == null || tvTotalTime == null) {
            throw new NullPointerException("Missing required view in layout activity_acitive_app");
        }
        return new ActivityAcitiveAppBinding((LinearLayout) rootView, ivBack, progressBar, rvAppList,
                swipeRefresh, topTimeLayout, tvTotalLabel, tvTotalTime);
    }
}
