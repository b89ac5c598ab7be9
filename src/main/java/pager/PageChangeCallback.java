package pager;

import androidx.viewpager2.widget.ViewPager2;

import hb.online.battery.manager.fragment.BatteryMoreFragment2;

/**
 * Page-change callback of page 4's Daily/Weekly pager. Each page loads its own list when its view
 * is created, so a page change needs nothing more than the pager already does.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final BatteryMoreFragment2 owner;
    public final int kind;

    public PageChangeCallback(BatteryMoreFragment2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
