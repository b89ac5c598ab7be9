/*
 * Shows a tabbed ViewPager2 of active-app pages when the usage-access app-op is allowed, and a
 * grant-permission text when it is not. onCreateView inflates the layout and builds the binding by
 * hand. initData then sets up the pager and tabs through that binding and applies the permission
 * state. onDestroyView clears the binding, so every binding!! access relies on running between
 * those two calls. Tapping the grant text or the back button goes through
 * BatteryMore2ClickListener. onSelected opens the system usage-access settings for this app.
 */
package hb.online.battery.manager.fragment

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hb.online.battery.manager.databinding.BatteryMoreBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import callback.ActiveTabTitleStrategy
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import hb.online.battery.manager.R
import hb.online.battery.manager.viewmodel.ActiveAppViewModel
import pager.PageChangeCallback

class BatteryMoreFragment2 : BaseFragment(), PermissionChoiceListener {
    // View holder: root, back button, tab layout, grant permission text, view pager
    var binding: BatteryMoreBinding? = null
    override fun getLayoutId(): Int {
        return R.layout.battery_more
    }

    /**
     * The adapter takes childFragmentManager and this fragment's lifecycle, so the tab pages are
     * tied to this fragment. TabLayoutMediator.attach() requires the pager's adapter to be set
     * already, which is why the adapter line comes first.
     */
    override fun initData(rootView: View) {
        val mainTabsViewModel = ViewModelProvider(this)[ActiveAppViewModel::class.java]

        binding!!.viewPager.adapter =  ActiveTabsAdapter(childFragmentManager, lifecycle)
        binding!!.viewPager.registerOnPageChangeCallback(PageChangeCallback(this, 3))
        TabLayoutMediator(binding!!.idTabLayout, binding!!.viewPager, ActiveTabTitleStrategy(this, 20)).attach()
        updatePermissionViews()

        binding!!.ivBackBtn.setOnClickListener(BatteryMore2ClickListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.battery_more, container, false)
        // Look up each child view; the first missing one is reported by its resource name
        var missingId = R.id.iv_back_btn
        val ivBackBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back_btn)
        if (ivBackBtn != null) {
            missingId = R.id.id_tab_layout
            val idTabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.id_tab_layout)
            if (idTabLayout != null) {
                missingId = R.id.id_tv_grant_permission
                val idTvGrantPermission = ViewBindings.findChildViewById<TextView>(view, R.id.id_tv_grant_permission)
                if (idTvGrantPermission != null) {
                    missingId = R.id.view_pager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                    if (viewPager != null) {
                        // The cast requires the layout's root to be a LinearLayout; any other root
                        // type throws ClassCastException.
                        val binding = BatteryMoreBinding(view as LinearLayout, ivBackBtn, idTabLayout, idTvGrantPermission, viewPager)
                        this.binding = binding
                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed stops the fragment from holding onto
        // views it no longer shows.
        binding = null
    }

    /**
     * The value of which is ignored; every selection opens usage-access settings addressed to this
     * package. A failed launch is printed, not rethrown.
     */
    override fun onSelected(which: Int) {
        try {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
            intent.data = Uri.fromParts("package", activity?.packageName ?: "", null)
            activity?.startActivity(intent)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Only MODE_ALLOWED counts as granted. Any other mode returned by checkOpNoThrow gives false.
     */
    fun hasUsageStatsPermission(): Boolean {
        val appOps = context?.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode =
            appOps.checkOpNoThrow(
                "android:get_usage_stats", Process.myUid(), activity?.packageName?: "")
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Pager and tabs are shown together, and the prompt only when they are hidden. The prompt's
     * click listener is attached only in the denied branch, because the prompt is hidden
     * otherwise.
     */
    fun updatePermissionViews() {
        if (hasUsageStatsPermission()){
            binding!!.viewPager.visibility = View.VISIBLE
            binding!!.idTabLayout.visibility = View.VISIBLE
            binding!!.idTvGrantPermission.visibility = View.GONE
        }else{
            binding!!.viewPager.visibility = View.GONE
            binding!!.idTabLayout.visibility = View.GONE
            binding!!.idTvGrantPermission.visibility = View.VISIBLE
            binding!!.idTvGrantPermission.setOnClickListener(BatteryMore2ClickListener(this, 0))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
