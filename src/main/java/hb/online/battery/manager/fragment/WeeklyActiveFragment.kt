/*
 * Same screen as the daily one but for the past week. loadData shows the progress bar, hides the
 * list and header, and requests TimeRange.WEEK from the shared ActiveAppViewModel. The weekly
 * LiveData observer restores the list and header, passes the rows to the adapter and prints
 * mTotalWeeklyCostTime. Row taps open the app detail screen.
 */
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
import hb.online.battery.manager.databinding.ActivityAcitiveAppBinding
import hb.online.battery.manager.R
import hb.online.battery.manager.app.BatterManagerApplication
import hb.online.battery.manager.bean.AppUsageInfo
import hb.online.battery.manager.viewmodel.ActiveAppViewModel
import hb.online.battery.manager.viewmodel.TimeRange
import launcher.AppDetailLauncher
import format.DurationFormatter

class WeeklyActiveFragment : BaseFragment(), AppClickCallback {

    // View binding of the layout: root, back image, progress bar,
    // app list, swipe refresh, top time layout, total time texts
    private var _binding: ActivityAcitiveAppBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: AppUsageAdapter
    /**
     * Scoped to the host activity in onViewCreated, so it is the instance the daily fragment also
     * uses.
     */
    private var viewModel: ActiveAppViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_acitive_app
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityAcitiveAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the dead view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AppUsageAdapter(this)
        val rvCharge = binding.rvAppList
        rvCharge.adapter = adapter
        rvCharge.layoutManager = LinearLayoutManager(activity)

        viewModel = ViewModelProvider(requireActivity()).get(
            ActiveAppViewModel::class.java
        )

        // Observed with the view's lifecycle, so updates stop once the view is destroyed and a
        // recreated view registers afresh.
        viewModel?.mAppWeekUsageListLiveData?.observe(viewLifecycleOwner, Observer {
            // Each emission ends any refresh gesture and swaps the loading state for the list and
            // header.
            binding.swipeRefresh.isRefreshing = false
            val progressBar = binding.progressBar
            if (progressBar.visibility != View.GONE) {
                progressBar.visibility = View.GONE
            }
            val list = binding.rvAppList
            if (list.visibility != View.VISIBLE) {
                list.visibility = View.VISIBLE
            }
            val topTimeLayout = binding.topTimeLayout
            if (topTimeLayout.visibility != View.VISIBLE) {
                topTimeLayout.visibility = View.VISIBLE
            }
            adapter.setDataList(it)
            binding.tvTotalLabel.setText(R.string.weekly_total_time)
            // The total comes from the ViewModel field rather than the emitted list; if the
            // ViewModel is null, 0L is formatted after the ": " prefix.
            binding.tvTotalTime.setText(
                ": " + DurationFormatter.formatDuration(
                    viewModel?.mTotalWeeklyCostTime ?: 0L
                )
            )
        })

        // Initial load; the refresh listener below repeats it on each swipe.
        loadData()

        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }

        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun loadData() {
        val progressBar = binding.progressBar
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
        val rvCharge = binding.rvAppList
        if (rvCharge.visibility != View.GONE) {
            rvCharge.visibility = View.GONE
        }
        val topTimeLayout = binding.topTimeLayout
        if (topTimeLayout.visibility != View.GONE) {
            topTimeLayout.visibility = View.GONE
        }
        // No fetch is requested below API 22, so the progress bar stays visible there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            viewModel?.fetchAppData(
                BatterManagerApplication.instance!!, TimeRange.WEEK
            )
        }
    }

    override fun onAppClick(info: AppUsageInfo) {
        // Passes the tapped app's name and id, with the host activity, to the detail launcher.
        AppDetailLauncher.start(activity, info.appName, info.appId)
    }
}
