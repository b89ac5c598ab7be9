package hb.online.battery.manager.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.battery.adapter.AppClickCallback
import app.battery.adapter.AppUsageAdapter
import com.google.android.material.datepicker.d_2
import hb.online.battery.manager.R
import hb.online.battery.manager.app.BatterManagerApplication
import hb.online.battery.manager.bean.AppUsageInfo
import hb.online.battery.manager.viewmodel.ActiveAppViewModel
import hb.online.battery.manager.viewmodel.TimeRange
import launcher.AppDetailLauncher
import util.DurationFormatter

class WeeklyActiveFragment : BaseFragment(), AppClickCallback {

    // View binding of the layout: a = root, b = back image, c = progress bar,
    // d = app list, e = swipe refresh, f = top time layout, g/h = total time texts
    private var _binding: d_2? = null
    /**
     * Non-null only while the view exists; any access after onDestroyView throws.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: AppUsageAdapter
    private var viewModel: ActiveAppViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_acitive_app
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the binding instead of getLayoutId(); the root becomes the fragment's
        // view.
        _binding = d_2.a(inflater, container)
        return binding.a as LinearLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so no destroyed views stay reachable from the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AppUsageAdapter(this)
        val rvCharge = binding.d as RecyclerView
        rvCharge.adapter = adapter
        rvCharge.layoutManager = LinearLayoutManager(activity)

        // Obtained from the activity's ViewModelProvider, so it is the same instance other
        // fragments in that activity use.
        viewModel = ViewModelProvider(requireActivity()).get(
            ActiveAppViewModel::class.java
        )

        // Bound to viewLifecycleOwner, so it never fires once the view is gone. It ends the
        // loading state set in loadData: the refresh spinner stops, progress hides, list and
        // totals show.
        viewModel?.mAppWeekUsageListLiveData?.observe(viewLifecycleOwner, Observer {
            (binding.e as SwipeRefreshLayout).isRefreshing = false
            val progressBar = binding.c as ProgressBar
            if (progressBar.visibility != View.GONE) {
                progressBar.visibility = View.GONE
            }
            val list = binding.d as RecyclerView
            if (list.visibility != View.VISIBLE) {
                list.visibility = View.VISIBLE
            }
            val topTimeLayout = binding.f as ConstraintLayout
            if (topTimeLayout.visibility != View.VISIBLE) {
                topTimeLayout.visibility = View.VISIBLE
            }
            // If the model is null, the total shows a zero duration after the ": " prefix.
            adapter.setDataList(it)
            (binding.g as TextView).setText(R.string.weekly_total_time)
            (binding.h as TextView).setText(
                ": " + DurationFormatter.formatDuration(
                    viewModel?.mTotalWeeklyCostTime ?: 0L
                )
            )
        })

        // Loads once on view creation; a swipe refresh repeats the same call.
        loadData()

        (binding.e as SwipeRefreshLayout).setOnRefreshListener {
            loadData()
        }

        (binding.b as ImageView).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Switches to the loading state (progress visible, list and totals gone) until the weekly list
     * arrives.
     */
    fun loadData() {
        val progressBar = binding.c as ProgressBar
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
        val rvCharge = binding.d as RecyclerView
        if (rvCharge.visibility != View.GONE) {
            rvCharge.visibility = View.GONE
        }
        val topTimeLayout = binding.f as ConstraintLayout
        if (topTimeLayout.visibility != View.GONE) {
            topTimeLayout.visibility = View.GONE
        }
        // Fetching happens only on API 22 and newer; instance!! throws when the application
        // instance is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            viewModel?.fetchAppData(
                BatterManagerApplication.instance!!, TimeRange.WEEK
            )
        }
    }

    override fun onAppClick(info: AppUsageInfo) {
        // Launches the detail screen for the tapped app with its name and id.
        AppDetailLauncher.start(activity, info.appName, info.appId)
    }
}
