package hb.online.battery.manager.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout battery_more (page 4); BatteryMoreFragment2 looks the views up itself.
 */
public final class BatteryMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBackBtn;
    @NonNull
    public final TabLayout idTabLayout;
    @NonNull
    public final TextView idTvGrantPermission;
    @NonNull
    public final ViewPager2 viewPager;

    public BatteryMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackBtn,
            @NonNull TabLayout idTabLayout, @NonNull TextView idTvGrantPermission, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBackBtn = ivBackBtn;
        this.idTabLayout = idTabLayout;
        this.idTvGrantPermission = idTvGrantPermission;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
