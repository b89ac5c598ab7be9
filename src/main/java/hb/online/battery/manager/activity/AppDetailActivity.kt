/*
 * Detail screen for one app, which takes the package name and display name from intent extras. The
 * view model publishes two streams: the day list feeds a horizontal adapter, and a float list
 * becomes chart bars indexed from 0. Tapping a list item highlights the bar at the same index, so
 * list positions and bar x-values must stay aligned. All observers are registered before fetchData
 * runs, and fetchData runs only when the package extra is present.
 */
package hb.online.battery.manager.activity

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import app.ui.binding.BarChartListBinding
import hb.online.battery.manager.viewmodel.AppDetailViewModel
import app.usage.DailyUsageAdapter
import app.arch.DimenUtil
import hb.online.battery.manager.R

class AppDetailActivity : BaseActivity<BarChartListBinding>() {
    lateinit var adapter: DailyUsageAdapter
    lateinit var viewModel: AppDetailViewModel

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(AppDetailViewModel::class.java)
        // LiveData delivers only once the activity is started, so by the time this fires the
        // adapter has already been assigned further down in initViews.
        viewModel.dailyUsageList.observe(this@AppDetailActivity) {
            adapter.items = it
            adapter.notifyDataSetChanged() // Make sure to notify the adapter
        }

        viewModel.barChartData.observe(this@AppDetailActivity) {
            // Each value becomes a bar whose x equals its index: for example, [1.5, 0.0, 3.2]
            // gives bars at x = 0, 1 and 2, and these indexes are what the x-axis formatter
            // receives.
            val entries = it.mapIndexed { index, value -> BarEntry(index.toFloat(), value) }
            val set = BarDataSet(entries, "minis")
            set.setValueTextColor(resolveThemeAttr(R.attr.text_color))
            set.setValueTextSize(10f)
            set.setColor(resolveThemeAttr(R.attr.chart_bar_color))
            set.highLightColor = Color.parseColor("#EEFF41")
            set.valueFormatter = ChartValueFormatter(1)
            val barData = BarData(set)
            mDataBinding.barChart.setData(barData)
            mDataBinding.barChart.animateY(1000)
            mDataBinding.barChart.invalidate()
        }

        mDataBinding.titleView.text = intent?.getStringExtra("extra_app_name") ?: ""
        mDataBinding.iconView.setOnClickListener { finish() }

        // Maps a tapped list position to the bar with the same x. If the chart has no data sets,
        // any highlight is cleared instead.
        val onClickListener = { position: Int ->
            if (mDataBinding.barChart.data.dataSetCount <= 0) {
                mDataBinding.barChart.highlightValue(null)
            } else {
                // Y is left as NaN, so the bar is picked by its x-value within data set 0, the
                // only set the chart is given.
                val high = Highlight(
                    position.toFloat(),
                    Float.NaN,
                    0
                )
                mDataBinding.barChart.highlightValue(high)
            }
        }

        adapter = DailyUsageAdapter(emptyList(), onClickListener)

        mDataBinding.listView.adapter = adapter
        mDataBinding.listView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Configures the chart once. Touch stays on so highlights work, while drag, scaling and
        // pinch zoom are off, so the bars cannot be panned or zoomed.
        fun setupBarChart() {
            with(mDataBinding.barChart) {
                description.isEnabled = false
                setDrawGridBackground(false)
                setDrawBarShadow(false)
                setDrawValueAboveBar(true)

                setTouchEnabled(true)
                isDragEnabled = false
                setScaleEnabled(false)
                setPinchZoom(false)

                axisRight.isEnabled = false

                axisLeft.apply {
                    setDrawGridLines(true)
                    setDrawAxisLine(true)
                    // The axis starts at 0 with no bottom padding, so bars rise from the baseline.
                    axisMinimum = 0f
                    spaceBottom = 0f
                    textColor = resolveThemeAttr(R.attr.text_color)
                    textSize = 12f
                    axisLineColor = resolveThemeAttr(R.attr.text_color)
                    gridColor = resolveThemeAttr(R.attr.text_color)
                    gridLineWidth = 0.5f
                    valueFormatter = ChartValueFormatter(0)
                }

                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    setDrawAxisLine(true)
                    // A granularity of 1 keeps x labels on whole indexes, one per bar, so no
                    // fractional positions get labels.
                    granularity = 1f
                    labelRotationAngle = 0f
                    textColor = resolveThemeAttr(R.attr.text_color)
                    textSize = 12f
                    axisLineColor = resolveThemeAttr(R.attr.text_color)
                    valueFormatter = DateAxisFormatter()
                }

                legend.isEnabled = false

                // The bottom offset is converted from dp to pixels, which keeps the space under
                // the x labels the same across screen densities.
                val bottomOffset = DimenUtil.dpToPx(5f)
                setExtraOffsets(
                    0f,  // Left offset
                    0f,  // Top offset
                    0f,  // Right offset
                    bottomOffset // Bottom offset
                )
            }
        }

        setupBarChart()

        // Without the package extra, nothing is fetched and both the chart and the list stay
        // empty.
        intent.getStringExtra("extra_package_name")?.let {
            viewModel.fetchData(this@AppDetailActivity, it)
        }
    }

    override fun getLayoutId(): Int
        {
            return 2131427359
        }

    override fun getActivityClass(): Class<*>
        {
            return AppDetailActivity::class.java
        }

    companion object {
        const val INITIAL_STATE = 0
    }
}
