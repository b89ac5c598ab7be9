/*
 * Maps layout resource ids to binding objects for the data binding framework. The static block
 * gives each of 24 layouts a local case number. `getDataBinder` looks up that number, checks that
 * the root view's tag equals the expected `"layout/<name>_0"` string, and then builds the binding
 * class that the matching case names. Layouts not in the table make both overloads return null.
 * `collectDependencies` adds the base-adapters mapper so that it can also be consulted for
 * bindings.
 */
package hb.online.battery.manager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityBatteryHealthBinding;
import app.ui.binding.ActivityChargeHistoryBinding;
import app.ui.binding.ActivityChargeInfoBinding;
import app.ui.binding.AdBannerBinding;
import app.ui.binding.AdCardBindingImpl;
import app.ui.binding.BarChartListBindingImpl;
import app.ui.binding.BatteryInfoBinding;
import app.ui.binding.BatterySettingBinding;
import app.ui.binding.BatteryStatusBinding;
import app.ui.binding.ChartCompactBinding;
import app.ui.binding.ChartDetailBinding;
import app.ui.binding.ChartItemBinding;
import app.ui.binding.ChartSummaryBinding;
import app.ui.binding.CheckableItemBinding;
import app.ui.binding.ConstraintBinding;
import app.ui.binding.FrameBinding;
import app.ui.binding.HomeFragmentBinding;
import app.ui.binding.ImageItemBinding;
import app.ui.binding.ImageListItemBinding;
import app.ui.binding.ItemBatteryDetailBinding;
import app.ui.binding.LineChartDialogBindingImpl;
import app.ui.binding.LineChartPanelBindingImpl;
import app.ui.binding.ListFragmentBindingImpl;
import app.ui.binding.PlayerPanelBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local case numbers 1 to 24. `SparseIntArray.get`
   * returns 0 for an absent key, and both `getDataBinder` overloads read 0 as "not handled here".
   * The capacity of 24 matches the number of entries put below.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(24);

  static {
    // The order of these puts fixes each layout's case number, and the switch in `getDataBinder`
    // relies on the same numbers. Adding or reordering a layout means changing both this put and
    // the matching case, or a view would be bound with the wrong class.
    LAYOUT_IDS.put(R.layout.accelerated_charging_ui, 1);
    LAYOUT_IDS.put(R.layout.activity_active_app_ui, 2);
    LAYOUT_IDS.put(R.layout.activity_app_detail, 3);
    LAYOUT_IDS.put(R.layout.activity_check_in_history, 4);
    LAYOUT_IDS.put(R.layout.activity_home, 5);
    LAYOUT_IDS.put(R.layout.activity_more, 6);
    LAYOUT_IDS.put(R.layout.activity_notification_custom, 7);
    LAYOUT_IDS.put(R.layout.activity_splash, 8);
    LAYOUT_IDS.put(R.layout.battery_charge_fragment2, 9);
    LAYOUT_IDS.put(R.layout.battery_heath_ui, 10);
    LAYOUT_IDS.put(R.layout.charge_detail_layout, 11);
    LAYOUT_IDS.put(R.layout.charge_info_layout, 12);
    LAYOUT_IDS.put(R.layout.cpu_detail_layout_ui, 13);
    LAYOUT_IDS.put(R.layout.current_detail_layout, 14);
    LAYOUT_IDS.put(R.layout.device_info_layout, 15);
    LAYOUT_IDS.put(R.layout.explore_more_app, 16);
    LAYOUT_IDS.put(R.layout.fragment_battery_new_info, 17);
    LAYOUT_IDS.put(R.layout.level_detail_layout, 18);
    LAYOUT_IDS.put(R.layout.main_ui_layout, 19);
    LAYOUT_IDS.put(R.layout.power_detail_layout, 20);
    LAYOUT_IDS.put(R.layout.setting_layout_ui, 21);
    LAYOUT_IDS.put(R.layout.setting_more_ui_layout, 22);
    LAYOUT_IDS.put(R.layout.temperature_detail_layout, 23);
    LAYOUT_IDS.put(R.layout.voltage_detail_layout, 24);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added, the base-adapters mapper from the data binding
    // library, which is returned alongside this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: `R.layout.activity_home` was stored as 5, so the lookup yields 5 and case 5 runs.
    // Any id never put above yields 0, skips the whole block and reaches `return null`.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws `RuntimeException` for every mapped layout, before the switch, so no
      // case ever compares against null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal this exact string. Any other value, including the tag of a
          // different layout, throws `IllegalArgumentException` with the expected layout name and
          // the received tag, rather than building a binding over views that do not match.
          if ("layout/accelerated_charging_ui_0".equals(tag)) {
            return new PlayerPanelBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for accelerated_charging_ui is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_active_app_ui_0".equals(tag)) {
            return new ListFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_active_app_ui is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_app_detail_0".equals(tag)) {
            return new BarChartListBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_app_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_check_in_history_0".equals(tag)) {
            return new ItemBatteryDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_check_in_history is invalid. Received: " + tag);
        }
        case  5: {
          // Each case follows the same pattern as case 1. The layout name in the tag string picks
          // the binding class, and that class's constructor receives the tagged root view.
          if ("layout/activity_home_0".equals(tag)) {
            return new HomeFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ImageListItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_notification_custom_0".equals(tag)) {
            return new CheckableItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_custom is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ImageItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/battery_charge_fragment2_0".equals(tag)) {
            return new BatteryStatusBinding(view);
          }
          throw new IllegalArgumentException("The tag for battery_charge_fragment2 is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/battery_heath_ui_0".equals(tag)) {
            return new ActivityBatteryHealthBinding(view);
          }
          throw new IllegalArgumentException("The tag for battery_heath_ui is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/charge_detail_layout_0".equals(tag)) {
            return new ActivityChargeHistoryBinding(view);
          }
          throw new IllegalArgumentException("The tag for charge_detail_layout is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/charge_info_layout_0".equals(tag)) {
            return new ActivityChargeInfoBinding(view);
          }
          throw new IllegalArgumentException("The tag for charge_info_layout is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/cpu_detail_layout_ui_0".equals(tag)) {
            return new ChartItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for cpu_detail_layout_ui is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/current_detail_layout_0".equals(tag)) {
            return new ChartDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for current_detail_layout is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/device_info_layout_0".equals(tag)) {
            // The class built for a case is fixed here and need not share the layout's name.
            // `device_info_layout` yields `AdBannerBinding`, so changing which class a layout gets
            // means editing the case, not the table.
            return new AdBannerBinding(view);
          }
          throw new IllegalArgumentException("The tag for device_info_layout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/explore_more_app_0".equals(tag)) {
            return new ConstraintBinding(view);
          }
          throw new IllegalArgumentException("The tag for explore_more_app is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_battery_new_info_0".equals(tag)) {
            return new BatteryInfoBinding(view);
          }
          throw new IllegalArgumentException("The tag for fragment_battery_new_info is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/level_detail_layout_0".equals(tag)) {
            return new ChartSummaryBinding(view);
          }
          throw new IllegalArgumentException("The tag for level_detail_layout is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/main_ui_layout_0".equals(tag)) {
            return new FrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for main_ui_layout is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/power_detail_layout_0".equals(tag)) {
            return new ChartCompactBinding(view);
          }
          throw new IllegalArgumentException("The tag for power_detail_layout is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/setting_layout_ui_0".equals(tag)) {
            return new BatterySettingBinding(view);
          }
          throw new IllegalArgumentException("The tag for setting_layout_ui is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/setting_more_ui_layout_0".equals(tag)) {
            // Some cases build an `...Impl` class directly and others build a plain binding class.
            // In every case the constructor is given only the view; the `bindingComponent`
            // argument is not passed on by any case.
            return new AdCardBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for setting_more_ui_layout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/temperature_detail_layout_0".equals(tag)) {
            return new LineChartPanelBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for temperature_detail_layout is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/voltage_detail_layout_0".equals(tag)) {
            return new LineChartDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for voltage_detail_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0. Every case 1 to 24 either returns a binding or
    // throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before the table lookup, so `views[0]` below is never read out
    // of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A null tag still throws for a mapped layout, but
      // every path that does not throw ends at `return null`, so this overload never builds a
      // binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
