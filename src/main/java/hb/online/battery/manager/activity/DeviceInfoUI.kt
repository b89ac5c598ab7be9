/*
 * Lists device information groups from DeviceInfoViewModel in a RecyclerView under a banner ad.
 * The view model's deviceInfoGroups LiveData is observed, and each emission replaces the adapter's
 * groups. The adapter starts with an empty list until loadDeviceInfo produces data.
 */
package hb.online.battery.manager.activity

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdView
import ads.AdBannerLoader
import app.ui.binding.AdBannerBindingBase
import hb.online.battery.manager.R
import hb.online.battery.manager.viewmodel.DeviceInfoViewModel
import app.usage.InfoGroupAdapter

class DeviceInfoUI : BaseActivity<AdBannerBindingBase>() {

    override fun getLayoutId(): Int {
        return R.layout.device_info_layout
    }

    override fun getActivityClass(): Class<*> {
        return DeviceInfoUI::class.java
    }


    lateinit var viewModel: DeviceInfoViewModel;

    override fun initViews() {
        viewModel = ViewModelProvider(this)[DeviceInfoViewModel::class.java]
        // The adapter is fetched from the RecyclerView on each emission; if it is not an
        // InfoGroupAdapter, the update is skipped.
        viewModel.deviceInfoGroups.observe(this) { given ->

            (dataBinding.recyclerView.adapter as? InfoGroupAdapter)?.let { given1 ->
                given1.groups = given
                given1.notifyDataSetChanged()
            }
        }
        dataBinding.iconView.setOnClickListener {
            finish()
        }
        dataBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@DeviceInfoUI)
            // Starts with an empty group list so the list is blank until the view model emits.
            adapter =
                InfoGroupAdapter().also { it.groups = emptyList() }
        }

        // Results come back only through the deviceInfoGroups observer registered above.
        viewModel.loadDeviceInfo(this)


        //设置banner
        val adView: AdView = dataBinding.adView
        AdBannerLoader.loadBanner(adView)
    }
}
