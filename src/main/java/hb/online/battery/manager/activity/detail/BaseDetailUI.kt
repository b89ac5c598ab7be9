/*
 * Drives a line chart of readings for a chosen day range and guides the user through overlay and
 * notification-listener permission dialogs. initViews configures the chart, creates
 * LevelDetailViewModel, fetches data from midnight `selectedDays` ago, and routes each
 * `mItemDataList` update to the onChartDataReady hook. Subclasses then call updateChart, which
 * builds a styled data set and offers it to onDataSetReady before drawing. A spinner selection
 * recomputes the start time and fetches again. Permission choices arrive in onSelected; choice 1
 * sets `overlayRequested`, so the next onResume can follow up with the notification dialog.
 */
package hb.online.battery.manager.activity.detail

import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.provider.Settings.canDrawOverlays
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.arch.DimenUtil
import overlay.OverlayFunction
import app.util.ViewCache
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.BaseActivity
import hb.online.battery.manager.activity.CallbackObserver
import hb.online.battery.manager.activity.ChartValueFormatter
import hb.online.battery.manager.fragment.PermissionAskFragment
import hb.online.battery.manager.fragment.PermissionChoiceListener
import hb.online.battery.manager.view.CustomMarkerView
import hb.online.battery.manager.view.spinner.AlbumsAdapter
import hb.online.battery.manager.view.spinner.AlbumsSpinner
import hb.online.battery.manager.view.spinner.ItemData
import hb.online.battery.manager.viewmodel.LevelDetailViewModel
import java.util.Calendar
import java.util.Locale

/**
 * Base for the detail chart screens. Subclasses supply the chart, the spinner views and the chart
 * type. This class sets up the chart, refetches when the day range changes, and chains the
 * overlay and notification permission dialogs.
 */
abstract class BaseDetailUI<DataBinding : ViewDataBinding> : BaseActivity<DataBinding>(),
    AdapterView.OnItemSelectedListener,
    PermissionChoiceListener {

    /**
     * Assigned in initViews after the chart is configured; onItemSelected uses it, so selections
     * must come after initViews.
     */
    protected lateinit var mViewModel: LevelDetailViewModel

    /**
     * Sent with every fetchLevelInfo call and copied to ViewCache.chartType.
     */
    @JvmField
    protected var chartType: Int = 0
    /**
     * Number of days before today where a fetch starts: 0 means today, and 7 and 30 come from the
     * range list.
     */
    protected var selectedDays: Int = 0

    private lateinit var mFunction: OverlayFunction
    /**
     * Set only by choice 1 in onSelected; while it is true, onResume treats each return to the
     * screen as coming back from the overlay settings.
     */
    private var overlayRequested = false

    @JvmField
    val alertColor = Color.parseColor("#FF3B30")
    @JvmField
    val okColor = Color.parseColor("#4CD964")

    // Colours of the upper and lower threshold lines (Temperature, Voltage), as Level and Current use them.
    @JvmField
    val upperLimitColor = okColor
    @JvmField
    val lowerLimitColor = alertColor

    // --- abstract methods/properties
    abstract val chartTypeValue: Int
    abstract val chartTextColor: Int
    abstract val spinnerText: TextView
    abstract val chart: LineChart
    abstract val spinnerAnchor: LinearLayout

    /**
     * Range choices in spinner order; onItemSelected indexes into it by position.
     */
    @JvmField
    protected val mTimeDataList = ArrayList<ItemData>()

    // --- init flow
    override fun initViews() {
        // Read once here; later fetches reuse this copy even if chartTypeValue changes.
        chartType = chartTypeValue
        ViewCache.chartType = chartType
        mFunction = OverlayFunction(this, 3)

        // Runs before the range list is filled and before the first fetch, so a subclass can
        // change selectedDays or chartType here and the first fetch uses the new values.
        onParamsInit()

        // The order of these adds fixes the positions: position 0 is 0 days, position 1 is 7 and
        // position 2 is 30.
        mTimeDataList.add(ItemData(0, getString(R.string.today)))
        mTimeDataList.add(ItemData(7, getString(R.string.this_week)))
        mTimeDataList.add(ItemData(30, getString(R.string.this_month)))

        // Chart
        run {
            chart.axisLeft.valueFormatter = DetailValueFormatter(this, 0)
            chart.xAxis.valueFormatter = ChartValueFormatter(2)

            chart.setHighlightPerTapEnabled(true)
            chart.setHighlightPerDragEnabled(true)
            chart.description.isEnabled = false

            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // With force set to false, the axis treats 12 as a target label count, not an exact
            // one.
            chart.xAxis.setLabelCount(12, false)

            chart.xAxis.textColor = chartTextColor
            // Adds 10 percent of the value range above the highest point and none below the
            // lowest.
            chart.axisLeft.spaceTop = 10f
            chart.axisLeft.spaceBottom = 0f
            chart.axisLeft.textColor = chartTextColor

            chart.axisRight.isEnabled = false
            chart.legend.isEnabled = false

            // setChartView lets the marker read the chart's bounds when it places itself over a
            // highlighted point.
            val mv: MarkerView = CustomMarkerView(this, 2131427387).apply {
                setChartView(chart)
            }
            chart.marker = mv

            chart.animateX(1000)
            chart.invalidate()
        }

        // Resets the shared value to 0 whatever selectedDays holds; onItemSelected keeps the two
        // in step from then on.
        ViewCache.selectedDays = 0

        // VM
        mViewModel = ViewModelProvider(this).get(LevelDetailViewModel::class.java)

        run {
            // initial fetch starting at midnight selectedDays ago
            val c = Calendar.getInstance(Locale.getDefault())
            // Going back selectedDays days and then zeroing the time gives the start of that day;
            // with 7 on a Thursday afternoon, the start is 00:00:00.000 on the Thursday before.
            c.add(Calendar.DATE, -selectedDays)
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            mViewModel.fetchLevelInfo(chartType, c.timeInMillis, selectedDays)
        }

        // Each new list from the view model goes to onChartDataReady; a subclass that does not
        // override that hook never draws it.
        mViewModel.mItemDataList.observe(
            this,
            CallbackObserver(7) { list: List<Entry?>? -> onChartDataReady(list) }
        )
    }

    /**
     * The default only calls setupExtra, so an override that skips super also skips setupExtra.
     */
    protected open fun onParamsInit() {
        // no sub params by default
        setupExtra()
    }

    /** The subclass's own set-up of its views (listeners, loading cover), run from onParamsInit. */
    open fun setupExtra() {}

    /**
     * Receives each fetched list; the usual override passes it to updateChart.
     */
    protected open fun onChartDataReady(items: List<Entry?>?) {
        // no-op by default
    }

    /**
     * Runs after the main data set is built and before the chart gets its data, so any set added
     * to `sets` here is drawn with it.
     */
    protected open fun onDataSetReady(sets: ArrayList<ILineDataSet?>?, items: List<Entry?>?) {
        // no-op by default
    }

    protected open val subtitle: String?
        get() = ""

    /**
     * Each call builds a new spinner over mTimeDataList, anchors its popup to spinnerAnchor, and
     * sends selections to onItemSelected.
     */
    fun showAlbumsSpinner() {
        val adapter = AlbumsAdapter(mTimeDataList)
        val spinner = AlbumsSpinner(this).apply {
            setAdapter(adapter)
            setOnItemSelectedListener(this@BaseDetailUI)
            setPopupAnchorView(spinnerAnchor)
        }
    }

    /**
     * This activity is the dialog's listener, so the user's choice comes back through onSelected.
     */
    fun showPermissionDialog() {
        val dialog: PermissionAskFragment = PermissionAskFragment().apply {
            dialogType = 3
            listener = this@BaseDetailUI
        }
        dialog.show(supportFragmentManager, "sho_permission_ask_fragment")
    }

    protected fun updateChart(items: List<Entry?>?) {
        val ds = LineDataSet(items, "").apply {
            setColor(this@BaseDetailUI.chartTextColor)
            setFillColor(this@BaseDetailUI.chartTextColor)
            setHighLightColor(this@BaseDetailUI.chartTextColor)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
            // Recomputes the set's min and max from items after the style settings above.
            calcMinMax()
            setDrawFilled(true)
            setDrawCircles(false)
            setDrawVerticalHighlightIndicator(true)
            setDrawHorizontalHighlightIndicator(true)
            lineWidth = 9f
            valueFormatter = DetailValueFormatter(this@BaseDetailUI, 1)
        }

        val sets = ArrayList<ILineDataSet?>().apply { add(ds) }

        onDataSetReady(sets, items)

        chart.data = LineData(sets)
        chart.animateX(800)
        chart.invalidate()
    }

    /**
     * Choice 1 starts the overlay request, choice 2 opens notification settings, and choice 3
     * chooses the next dialog from the current permission state.
     */
    override fun onSelected(which: Int) {
        when (which) {
            1 -> {
                // proceed to overlay section
                overlayRequested = true
                mFunction.requestOverlayPermission()
            }
            2 -> {
                DimenUtil.openNotificationSettings(this)
            }
            3 -> {
                // Below API level 23 the overlay check is skipped, and the notification-listener
                // check decides the branch.
                if (SDK_INT >= M && !canDrawOverlays(mFunction.context)) {
                    runDelayed({
                        val d: PermissionAskFragment = PermissionAskFragment().apply {
                            dialogType = 1
                            listener = this@BaseDetailUI
                        }
                        d.show(supportFragmentManager, "permission_ask_dialog_fragment")
                    }, 100)
                } else if (DimenUtil.isNotificationListenerEnabled(this)) {
                    Toast.makeText(this, getString(R.string.overlayout_permission_enabled), Toast.LENGTH_SHORT).show()
                } else {
                    runDelayed({
                        val d: PermissionAskFragment = PermissionAskFragment().apply {
                            dialogType = 2
                            listener = this@BaseDetailUI
                        }
                        d.show(supportFragmentManager, "permission_ask_dialog_fragment")
                    }, 100)
                }
            }
        }
    }

    override fun onDestroy() {
        // ViewCache.readings is shared state, so it is emptied when this screen goes away.
        ViewCache.readings.clear()
        super.onDestroy()
    }

    // Spinner callbacks
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Returns without doing anything for a position outside the list, for example -1.
        if (mTimeDataList.size <= position || position < 0) return
        val data = mTimeDataList[position]

        spinnerText.text = data.name

        selectedDays = data.day
        // Keeps the shared copy in step with the range used for the fetch below.
        ViewCache.selectedDays = selectedDays

        // fetch by range again
        val c = Calendar.getInstance(Locale.getDefault())
        c.add(Calendar.DATE, -selectedDays)
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        mViewModel.fetchLevelInfo(chartType, c.timeInMillis, selectedDays)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    // lifecycle intercept after overlay round trip
    override fun onResume() {
        super.onResume()
        // When an overlay request is pending and overlays are now allowed, this shows the
        // notification dialog, but only if the listener is still off.
        if (overlayRequested && (SDK_INT < M || canDrawOverlays(mFunction.context))) {
            if (DimenUtil.isNotificationListenerEnabled(this)) return
            runDelayed({
                val d: PermissionAskFragment = PermissionAskFragment().apply {
                    dialogType = 2
                    listener = this@BaseDetailUI
                }
                d.show(supportFragmentManager, "permission_ask_dialog_fragment")
            }, 100)
        }
    }
}
