/*
 * Supplies five pages to a ViewPager2 hosted by the given activity. The fragments are all built in
 * the constructor and stored in a SparseArray keyed by position. getItemCount is the size of that
 * array, and createFragment looks a page up by its position.
 */
package app.battery.adapter;

import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import hb.online.battery.manager.fragment.BatteryChargeFragment;
import hb.online.battery.manager.fragment.BatteryChargeFragment2;
import hb.online.battery.manager.fragment.BatteryDataShowFragment;
import hb.online.battery.manager.fragment.BatteryInfoFragment2;
import hb.online.battery.manager.fragment.BatteryMoreFragment;
import hb.online.battery.manager.fragment.BatteryMoreFragment2;
import hb.online.battery.manager.fragment.BatteryPredictionFragment;

public final class MainPagerAdapter extends FragmentStateAdapter {
    /**
     * Keys 0 to 4 must stay contiguous, because getItemCount returns the size and a missing key
     * would make createFragment fail.
     */
    public final SparseArray fragments;

    public MainPagerAdapter(AppCompatActivity appCompatActivity) {
        // Uses the activity's fragment manager and lifecycle, so the pages are tied to that
        // activity.
        super(appCompatActivity.getSupportFragmentManager(), appCompatActivity.getLifecycle());
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatActivity, "activity");
        // Every fragment is created once here, and createFragment returns that same instance each time for its
        // position.
        this.fragments = new SparseArray();
        this.fragments.put(0, new BatteryInfoFragment2());
        int stateNone = BatteryChargeFragment.STATE_NONE;
        this.fragments.put(1, new BatteryChargeFragment2());
        this.fragments.put(2, new BatteryDataShowFragment());
        this.fragments.put(3, new BatteryPredictionFragment());
        int defaultValue = BatteryMoreFragment.DEFAULT_VALUE;
        this.fragments.put(4, new BatteryMoreFragment2());
    }

    @Override
    public final int getItemCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment createFragment(int i) {
        Object fragment = this.fragments.get(i);
        // Throws NullPointerException if no fragment is stored at this position.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "fragments.get(position)");
        return (Fragment) fragment;
    }
}
