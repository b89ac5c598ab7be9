package hb.online.battery.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import hb.online.battery.manager.R;

/**
 * Views of activity_acitive_app (the daily and weekly app-usage pages): back icon, loading bar, the app list in its
 * swipe-refresh, and the total-time bar with its label and value.
 */
public final class ActivityAcitiveAppBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backImage;
    public final ProgressBar progressBar;
    public final RecyclerView appList;
    public final SwipeRefreshLayout swipeRefresh;
    public final ConstraintLayout topTimeLayout;
    public final TextView totalTimeLabel;
    public final TextView totalTimeText;

    private ActivityAcitiveAppBinding(LinearLayout rootView, ImageView backImage, ProgressBar progressBar,
            RecyclerView appList, SwipeRefreshLayout swipeRefresh, ConstraintLayout topTimeLayout,
            TextView totalTimeLabel, TextView totalTimeText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.progressBar = progressBar;
        this.appList = appList;
        this.swipeRefresh = swipeRefresh;
        this.topTimeLayout = topTimeLayout;
        this.totalTimeLabel = totalTimeLabel;
        this.totalTimeText = totalTimeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAcitiveAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_acitive_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAcitiveAppBinding bind(View rootView) {
        return new ActivityAcitiveAppBinding((LinearLayout) rootView, RequiredViews.find(rootView, R.id.back_image),
                RequiredViews.find(rootView, R.id.progress_bar), RequiredViews.find(rootView, R.id.app_list),
                RequiredViews.find(rootView, R.id.swipe_refresh), RequiredViews.find(rootView, R.id.top_time_layout),
                RequiredViews.find(rootView, R.id.total_time_label), RequiredViews.find(rootView, R.id.total_time_text));
    }
}
