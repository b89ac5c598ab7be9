package hb.online.battery.manager.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of battery_more (home page 4), filled in by BatteryMoreFragment2 after it has looked them up.
 */
public final class BatteryMoreBinding {
    public LinearLayout root;
    public ImageView ivBackBtn;
    public TabLayout idTabLayout;
    public TextView idTvGrantPermission;
    public ViewPager2 viewPager;
}
