/*
 * Shows today's per-app usage in a pull-to-refresh list with a total-time header. loadData puts
 * the screen into a loading state and asks the activity-scoped ActiveAppViewModel to fetch
 * TimeRange.TODAY data. The daily LiveData observer then reverses that state, fills the adapter
 * and writes the total. Tapping a row opens the app detail screen.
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

class DailyActiveFragment : BaseFragment(), AppClickCallback {

    // View binding of the layout: root, back image, progress bar,
    // app list, swipe refresh, top time layout, total time texts
    private var _binding: ActivityAcitiveAppBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after onDestroyView throws
     * because _binding is then null.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: AppUsageAdapter
    /**
     * Obtained from the activity's ViewModelProvider, so fragments hosted by the same activity
     * share one ActiveAppViewModel and its LiveData.
     */
    private var viewModel: ActiveAppViewModel? = null

    override fun getLayoutId(): Int = R.layout.activity_acitive_app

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
        // Releases the view hierarchy while the fragment instance may live on.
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

        // Tied to viewLifecycleOwner, so the observer is dropped with the view and observers do
        // not pile up across onViewCreated calls.
        viewModel?.mAppDailyUsageListLiveData?.observe(viewLifecycleOwner, Observer {
            // Stops the pull-to-refresh spinner and hides the progress bar shown by loadData.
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
            binding.tvTotalLabel.setText(R.string.daily_total_time)
            // The total comes from the ViewModel field, not the emitted list; a null ViewModel
            // gives 0L, so the text is ": " plus the formatted zero.
            binding.tvTotalTime.setText(
                ": " + DurationFormatter.formatDuration(
                    viewModel?.mTotalDailyCostTime ?: 0L
                )
            )
        })
        // First fetch runs as soon as the view exists; later ones come from the swipe gesture.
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
        // The fetch is requested only on API 22 and above; below that, the loading state set above
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            viewModel?.fetchAppData(
                BatterManagerApplication.instance!!, TimeRange.TODAY
            )
        }
    }

    override fun onAppClick(info: AppUsageInfo) {
        AppDetailLauncher.start(activity, info.appName, info.appId)
    }
}
