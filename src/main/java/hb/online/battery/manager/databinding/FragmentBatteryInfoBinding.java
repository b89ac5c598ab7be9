package hb.online.battery.manager.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import hb.online.battery.manager.view.AutoGridView;

/**
 * View binding of layout fragment_battery_info (BatteryInfoFragment looks the grid up itself).
 */
public final class FragmentBatteryInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AutoGridView grid;

    public FragmentBatteryInfoBinding(@NonNull LinearLayout rootView, @NonNull AutoGridView grid) {
        this.rootView = rootView;
        this.grid = grid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
