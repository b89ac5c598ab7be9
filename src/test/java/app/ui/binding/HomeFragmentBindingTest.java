/*
 * Robolectric test that starts HomeActivity and takes its HomeFragmentBinding. It checks that the
 * binding's fields are the same view objects the layout holds, and that setting the view model's
 * LiveData and then idling the main looper updates the label text and the tab icons.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import hb.online.battery.manager.R;
import hb.online.battery.manager.activity.HomeActivity;
import hb.online.battery.manager.viewmodel.HomeViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * HomeActivity's data binding (activity_home through DataBinderMapperImpl): the views it maps by id and by
 * binding_N tag, and the HomeViewModel LiveData it observes reaching those views.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentBindingTest {
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        // Ends the activity's lifecycle after each test, releasing what setup() created.
        controller.pause().stop().destroy();
    }

    @Test
    public void holdsTheLayoutViewsAndShowsTheViewModelLiveData() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the work posted during setup, so the binding has applied its first values before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = controller.get();
        HomeFragmentBinding binding = (HomeFragmentBinding) home.getDataBinding();

        assertSame(home.findViewById(R.id.home_pager), binding.homePager);
        assertSame(home.findViewById(R.id.ad_view), binding.adView);
        assertSame(binding.batteryRow, binding.voltageIcon.getParent());
        assertSame(binding.batteryRow, binding.voltageLabel.getParent());
        assertSame(binding.healthRow, binding.healthLabel.getParent());
        assertSame(binding.temperatureRow, binding.temperatureIcon.getParent());
        // The tag is null because data binding clears the binding_N tag it used to find this view.
        assertNull(binding.healthLabel.getTag());
        // Binding the same root again returns the existing binding rather than a new one.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));

        HomeViewModel viewModel = binding.viewModel;
        assertSame(home.viewModel, viewModel);
        assertEquals(viewModel.getTabString().getValue(), binding.healthLabel.getText().toString());
        assertEquals(R.drawable.tab_charge_selected, shadowOf(binding.healthIcon.getDrawable()).getCreatedFromResId());

        viewModel.getTabString().setValue(home.getString(R.string.statusFull));
        // Tag 0 selects the voltage tab: its icon turns selected and the health icon goes back to
        // normal.
        viewModel.getCurrentTag().setValue(0);
        // The new LiveData values reach the views only after the main looper runs the binding's
        // pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.statusFull), binding.healthLabel.getText().toString());
        assertEquals(R.drawable.tab_battery_selected, shadowOf(binding.voltageIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tab_charge_normal, shadowOf(binding.healthIcon.getDrawable()).getCreatedFromResId());
    }
}
