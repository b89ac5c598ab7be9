package hb.online.battery.manager.databinding;

import android.widget.LinearLayout;

import hb.online.battery.manager.view.AutoGridView;

/**
 * Views of fragment_battery_info (BatteryInfoFragment): the root and the grid of battery values.
 */
public final class FragmentBatteryInfoBinding {
    public final LinearLayout root;
    public final AutoGridView grid;

    public FragmentBatteryInfoBinding(LinearLayout root, AutoGridView grid) {
        this.root = root;
        this.grid = grid;
    }
}
