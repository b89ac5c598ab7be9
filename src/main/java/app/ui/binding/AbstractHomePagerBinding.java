package app.ui.binding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;

import androidx.databinding.ViewDataBinding;
import hb.online.battery.manager.viewmodel.HomeViewModel;

public abstract class AbstractHomePagerBinding extends ViewDataBinding {
	public HomeViewModel viewModel;
	public final ViewPager2 homePager;
	public final AdView adView;

	public AbstractHomePagerBinding(View view, ViewPager2 fragmentHomePager, AdView adView) {
		// The 2 matches the two LiveData slots, 0 and 1, that HomeFragmentBinding registers.
		super(null, view, 2);
		this.homePager = fragmentHomePager;
		this.adView = adView;
	}

	/** Sets the layout variable viewModel (the tab state the bottom bar shows) and schedules a rebind. */
	public abstract void setViewModel(HomeViewModel viewModel);
}
