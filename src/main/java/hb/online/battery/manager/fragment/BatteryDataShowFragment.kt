/*
 * Shows live battery readings as six line charts (level, voltage, current, temperature, power,
 * frequency), each with a headline value, plus a score text. Data comes from
 * BatteryDataViewModel's LiveData lists into observers registered in initData. On the first
 * delivery an observer builds a styled LineDataSet; after that it swaps the new entries into the
 * existing set. onCreateView builds mBinding, which every other method reads with !!, so it must
 * have run first. onResume and onPause start and stop the view model's polling, and
 * toggleBatteryStatus switches the cards between two cached ConstraintSets and stores the choice
 * under "batteryShowingStatus".
 */
package hb.online.battery.manager.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import config.AppConfig
import app.ui.binding.BatteryUsageChartsBinding
import app.battery.db.BatteryRecorder
import formatter.ChartValueFormatter
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.detail.BatteryHeathUI
import hb.online.battery.manager.activity.detail.CPUDetailUI
import hb.online.battery.manager.activity.detail.CurrentDetailUI
import hb.online.battery.manager.activity.detail.LevelDetailUI
import hb.online.battery.manager.activity.detail.PowerDetailUI
import hb.online.battery.manager.activity.detail.TemperatureDetailUI
import hb.online.battery.manager.activity.detail.VoltageDetailUI
import hb.online.battery.manager.view.FixScrollView
import hb.online.battery.manager.viewmodel.BatteryDataViewModel
import kotlin.math.min
import prefs.putBoolean
import app.util.ThemeColors

/**
 * Acts as its own click listener, so the single onClick below handles every tap registered in
 * initViews.
 */
class BatteryDataShowFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Set true in onResume and false in onPause. updateDataPolling reads it to choose between
     * start and stop.
     */
    private var resumed = false
    /**
     * Starts true. While true, the next toggle applies the expanded set with 5 x-axis labels.
     * While false, it restores the collapsed set with 10 labels. toggleBatteryStatus flips it
     * after each switch.
     */
    private var isShowingBatteryStatus = true
    /**
     * Assigned only in onCreateView, and only once every required child view is found. Methods
     * that dereference it with !! throw if they run before that.
     */
    private var mBinding: BatteryUsageChartsBinding? = null
    /**
     * Scoped to requireActivity(), so this instance is the one ViewModelProvider returns for the
     * host activity, and it outlives this fragment's view.
     */
    private var viewModel: BatteryDataViewModel? = null

    /**
     * Each metric's color is used in three places: its title text in initViews, its axis text in
     * setupChart, and its line, fill and highlight in the observer. Changing a color here recolors
     * all three.
     */
    private val levelChartColor = ThemeColors.red
    private val voltageChartColor = ThemeColors.purple
    private val currentChartColor = ThemeColors.blue
    private val temperatureChartColor = ThemeColors.green
    private val powerChartColor = ThemeColors.orange
    private val frequencyChartColor = ThemeColors.indigo
    /**
     * Both sets start empty and are filled lazily in toggleBatteryStatus.
     * getConstraint(cardCurrent.id) == null serves as the "not yet cloned" test, so each set is
     * built once per fragment instance and then reused.
     */
    private val collapsed = ConstraintSet()
    private val expanded = ConstraintSet()

    /**
     * Names the same layout that onCreateView inflates by hand.
     */
    override fun getLayoutId(): Int = R.layout.battery_usage_charts

    /**
     * Registers every observer with viewLifecycleOwner, so each one is removed when the view is
     * destroyed. Each observer writes its header through latestValue and formatValue with a
     * per-metric type, then updates its chart.
     */
    override fun initData(rootView: View) {
        // The LiveData fields are nullable, and the safe calls mean a null one gets no observer.
        // Its chart and header then keep whatever initViews and the layout gave them.
        viewModel = ViewModelProvider(requireActivity())[BatteryDataViewModel::class.java].apply {
            // Every chart observer follows one pattern. If the chart already holds data whose dataSetCount
            // is above zero, the set at index 0 is reused and given the new list. Otherwise a new
            // LineDataSet is styled and installed. mBinding!! throws unless onCreateView has
            // already bound the views.
            mLevelDataList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    levelValue.text = formatValue(value, 0)
                    if (idChartLevel.data != null && idChartLevel.data.dataSetCount > 0) {
                        val lineDataSet = idChartLevel.data.getDataSetByIndex(0) as LineDataSet
                        lineDataSet.values = list
                        // Sets the chart's visible-value limit to the size of the newly delivered
                        // list, so the limit follows the list on every update.
                        idChartLevel.setMaxVisibleValueCount(lineDataSet.entryCount)
                        // Recalculates the data's min and max from the swapped values first,
                        // because the chart's notifyDataSetChanged on the next line recomputes its
                        // axes from those bounds.
                        idChartLevel.data.notifyDataChanged()
                        idChartLevel.notifyDataSetChanged()
                    } else {
                        val lineDataSet = LineDataSet(list, "").apply {
                            color = levelChartColor
                            fillColor = levelChartColor
                            highLightColor = levelChartColor
                            // Smooths the line as a cubic curve at 0.2 intensity. calcMinMax
                            // caches the y-range of the initial list.
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            calcMinMax()
                            // The fill alpha is out of 255, so 80 gives a translucent fill under
                            // the line in the same color.
                            fillAlpha = 80
                            setDrawFilled(true)
                            setDrawCircles(false)
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            // The label formatter gets its own number per chart (2 here). This
                            // number is chosen separately from the type passed to formatValue (0)
                            // and setupChart (0).
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 2)
                            valueTextSize = 9f
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                        }
                        // Wrapping the single set in LineData makes dataSetCount 1, so every later
                        // delivery takes the reuse branch. invalidate forces the first draw.
                        idChartLevel.data = LineData(arrayListOf<ILineDataSet>(lineDataSet))
                        idChartLevel.invalidate()
                    }
                }
            })
            mVoltageDataList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    // Type 1 appends " V", so a last entry of 4.2 shows "4.20 V".
                    voltageValue.text = formatValue(value, 1)
                    if (idChartVoltage.data != null && idChartVoltage.data.dataSetCount > 0) {
                        // Same reuse path as the level chart. Index 0 is the only set this
                        // observer ever installs, so the cast to LineDataSet holds for charts
                        // filled here.
                        val today = idChartVoltage.data.getDataSetByIndex(0) as LineDataSet
                        today.values = list
                        idChartVoltage.setMaxVisibleValueCount(today.entryCount)
                        idChartVoltage.data.notifyDataChanged()
                        idChartVoltage.notifyDataSetChanged()
                    } else {
                        val today = LineDataSet(list, "").apply {
                            color = voltageChartColor
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            setDrawFilled(true)
                            setDrawCircles(false)
                            calcMinMax()
                            fillColor = voltageChartColor
                            highLightColor = voltageChartColor
                            fillAlpha = 80
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                            valueTextSize = 9f
                            // This chart's label formatter uses number 5, while its header type is
                            // 1 and its axis type is 1.
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 5)
                        }
                        idChartVoltage.data = LineData(arrayListOf<ILineDataSet>(today))
                        idChartVoltage.invalidate()
                    }
                }
            })
            mCurrentDataList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    // Type 2 appends " A", so a last entry of -0.35 shows "-0.35 A".
                    currentValue.text = formatValue(value, 2)
                    if (idChartCurrent.data != null && idChartCurrent.data.dataSetCount > 0) {
                        val lineDataSet = idChartCurrent.data.getDataSetByIndex(0) as LineDataSet
                        lineDataSet.values = list
                        idChartCurrent.setMaxVisibleValueCount(lineDataSet.entryCount)
                        idChartCurrent.data.notifyDataChanged()
                        idChartCurrent.notifyDataSetChanged()
                    } else {
                        val lineDataSet = LineDataSet(list, "").apply {
                            color = currentChartColor
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            setDrawFilled(true)
                            setDrawCircles(false)
                            calcMinMax()
                            fillColor = currentChartColor
                            highLightColor = currentChartColor
                            fillAlpha = 80
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            valueTextSize = 9f
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                            // The current chart passes 0 to its label formatter, while its header
                            // type and axis type are both 2.
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 0)
                        }
                        idChartCurrent.data = LineData(arrayListOf<ILineDataSet>(lineDataSet))
                        idChartCurrent.invalidate()
                    }
                }
            })
            mTemperatureList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    // Type 3 appends " ℃", so 31.5 shows "31.50 ℃".
                    temperatureValue.text = formatValue(value, 3)
                    if (idChartTemperature.data != null && idChartTemperature.data.dataSetCount > 0) {
                        val lineDataSet = idChartTemperature.data.getDataSetByIndex(0) as LineDataSet
                        lineDataSet.values = list
                        idChartTemperature.setMaxVisibleValueCount(lineDataSet.entryCount)
                        idChartTemperature.data.notifyDataChanged()
                        idChartTemperature.notifyDataSetChanged()
                    } else {
                        val lineDataSet = LineDataSet(list, "").apply {
                            color = temperatureChartColor
                            fillColor = temperatureChartColor
                            highLightColor = temperatureChartColor
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            calcMinMax()
                            fillAlpha = 80
                            setDrawFilled(true)
                            setDrawCircles(false)
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            valueTextSize = 9f
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                            // The temperature chart's label formatter gets 4, while setupChart
                            // received 3 for this chart.
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 4)
                        }
                        idChartTemperature.data = LineData(arrayListOf<ILineDataSet>(lineDataSet))
                        idChartTemperature.invalidate()
                    }
                }
            })
            mPowerList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    // Type 4 appends " W", so 1.234 shows "1.23 W".
                    powerValue.text = formatValue(value, 4)
                    if (idChartPower.data != null && idChartPower.data.dataSetCount > 0) {
                        val lineDataSet = idChartPower.data.getDataSetByIndex(0) as LineDataSet
                        lineDataSet.values = list
                        idChartPower.setMaxVisibleValueCount(lineDataSet.entryCount)
                        idChartPower.data.notifyDataChanged()
                        idChartPower.notifyDataSetChanged()
                    } else {
                        val lineDataSet = LineDataSet(list, "").apply {
                            color = powerChartColor
                            fillColor = powerChartColor
                            highLightColor = powerChartColor
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            calcMinMax()
                            fillAlpha = 80
                            setDrawFilled(true)
                            setDrawCircles(false)
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            valueTextSize = 9f
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                            // The power chart passes 3 to its label formatter and 4 to setupChart.
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 3)
                        }
                        idChartPower.data = LineData(arrayListOf<ILineDataSet>(lineDataSet))
                        idChartPower.invalidate()
                    }
                }
            })
            // The delivered Int replaces the placeholder 100 that initViews writes.
            mScoreObserver?.observe(viewLifecycleOwner, { score: Int ->
                updateScore(score)
            })
            // This observer is registered whether or not AppConfig.isFrequencySupported() is true.
            // When it is false, the updates go to a chart inside the hidden idFrequencyLayout that
            // setupChart never styled.
            mFrequencyDataList?.observe(viewLifecycleOwner, { list ->
                val value = latestValue(list)
                mBinding!!.run {
                    // Type 5 appends " %", so 0.5 shows "0.50 %".
                    frequencyValue.text = formatValue(value, 5)
                    if (idFrequencyChart.data != null && idFrequencyChart.data.dataSetCount > 0) {
                        val lineDataSet = idFrequencyChart.data.getDataSetByIndex(0) as LineDataSet
                        lineDataSet.values = list
                        idFrequencyChart.setMaxVisibleValueCount(lineDataSet.entryCount)
                        idFrequencyChart.data.notifyDataChanged()
                        idFrequencyChart.notifyDataSetChanged()
                    } else {
                        val lineDataSet = LineDataSet(list, "").apply {
                            color = frequencyChartColor
                            fillColor = frequencyChartColor
                            highLightColor = frequencyChartColor
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            cubicIntensity = 0.2f
                            calcMinMax()
                            fillAlpha = 80
                            setDrawFilled(true)
                            setDrawCircles(false)
                            setDrawVerticalHighlightIndicator(true)
                            setDrawHorizontalHighlightIndicator(true)
                            valueTextColor = getThemeAttrValue(R.attr.text_color)
                            valueTextSize = 9f
                            // The frequency chart passes 1 to its label formatter and 5 to
                            // setupChart.
                            valueFormatter = BatteryDataShowLabelFormatter(this@BatteryDataShowFragment, 1)
                        }
                        idFrequencyChart.data = LineData(arrayListOf<ILineDataSet>(lineDataSet))
                        idFrequencyChart.invalidate()
                    }
                }
            })
            // Called only after every observer above is attached.
            fetchData()
        }

        // The emitted record is ignored. Each emission just asks the view model to refresh, and
        // the refreshed lists come back through the observers above.
        BatteryRecorder.observeLatest()?.observe(viewLifecycleOwner, {
            viewModel?.gotoUpdateData()
        })
    }

    /**
     * Colors the six titles, styles each chart, hides the frequency block when it is unsupported,
     * registers the click targets, restores the saved layout state and writes a placeholder score.
     */
    override fun initViews(rootView: View) {
        mBinding!!.run {
            levelTitle.setTextColor(levelChartColor)
            voltageTitle.setTextColor(voltageChartColor)
            currentTitle.setTextColor(currentChartColor)
            temperatureTitle.setTextColor(temperatureChartColor)
            powerTitle.setTextColor(powerChartColor)
            frequencyTitle.setTextColor(frequencyChartColor)

            setupChart(idChartLevel, levelChartColor, 0)
            setupChart(idChartVoltage, voltageChartColor, 1)
            setupChart(idChartCurrent, currentChartColor, 2)
            setupChart(idChartTemperature, temperatureChartColor, 3)
            setupChart(idChartPower, powerChartColor, 4)
            // When this is false, the whole frequency block is set to GONE and its chart never
            // gets axis styling.
            if (AppConfig.isFrequencySupported()) {
                setupChart(idFrequencyChart, frequencyChartColor, 5)
            } else {
                if (idFrequencyLayout.visibility != View.GONE) {
                    idFrequencyLayout.visibility = View.GONE
                }
            }
        }

        // All eight click targets go to this fragment's onClick. They are looked up through
        // rootView.findViewById by R id, not through the binding.
        rootView.findViewById<View>(R.id.divider3).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoLevelUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoVoltageUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoCurrentUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoTemperatureUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoPowerUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.gotoCpuUI).setOnClickListener(this)
        rootView.findViewById<View>(R.id.avgTime).setOnClickListener(this)

        // A missing key and a null prefs both read as false, while the field starts true. So on
        // first run the mismatch calls toggleBatteryStatus once. That applies the expanded layout
        // and flips the field to false, which then matches the stored false, so nothing is
        // written.
        val savedStatus = AppConfig.prefs?.getBoolean("batteryShowingStatus", false) ?: false
        if (savedStatus != isShowingBatteryStatus) {
            toggleBatteryStatus()
        }

        // This text stays until mScoreObserver delivers a real score.
        updateScore(100)
    }

    /**
     * Switches between two card arrangements. From the true state it sets 5 x-axis labels and
     * applies the expanded set. From the false state it sets 10 labels and restores the collapsed
     * snapshot. The flag flips at the end and is written to prefs only when it differs from the
     * stored value.
     */
    private fun toggleBatteryStatus() {
        if (isShowingBatteryStatus) {
            // Sets every chart, including a hidden frequency chart, to five x-axis labels.
            setAllXAxisLabelCounts(5)
            mBinding!!.run {
                // The binding's own container field is a detail icon; the current card is batteryIcon.
                val container = batteryIcon
                divider3.setImageResource(R.drawable.icon_arrow_up)
                // collapsed is cloned before anything modifies the layout, so it records the
                // positions as first inflated. If the clone were taken after expanded.applyTo, the
                // "collapsed" snapshot would hold the expanded positions.
                if (collapsed.getConstraint(cardCurrent.id) == null) {
                    collapsed.clone(rootView)
                }
                if (expanded.getConstraint(cardCurrent.id) == null) {
                    // expanded starts as a copy of the current layout, so every constraint not
                    // cleared or reconnected below stays the same in both states.
                    expanded.clone(rootView)
                    // The LEFT and RIGHT anchors are cleared first because the new horizontal
                    // links below use START and END. Leaving the old left and right links in place
                    // would leave two competing horizontal constraints on each card.
                    expanded.clear(cardCurrent.id, ConstraintSet.LEFT)
                    expanded.clear(cardCurrent.id, ConstraintSet.RIGHT)
                    expanded.clear(cardCapacity.id, ConstraintSet.LEFT)
                    expanded.clear(cardCapacity.id, ConstraintSet.RIGHT)
                    expanded.clear(container.id, ConstraintSet.LEFT)
                    expanded.clear(container.id, ConstraintSet.RIGHT)
                    expanded.clear(cardVoltage.id, ConstraintSet.LEFT)
                    expanded.clear(cardVoltage.id, ConstraintSet.RIGHT)
                    expanded.clear(cardTemperature.id, ConstraintSet.LEFT)
                    expanded.clear(cardTemperature.id, ConstraintSet.RIGHT)
                    expanded.clear(idFrequencyLayout.id, ConstraintSet.LEFT)
                    expanded.clear(idFrequencyLayout.id, ConstraintSet.RIGHT)
                    // The integers are ConstraintSet side constants: 3 is TOP, 4 is BOTTOM, 6 is
                    // START and 7 is END. cardCurrent is pinned to the parent's top and start, and
                    // its end is chained to cardCapacity's start.
                    var id = cardCurrent.id
                    expanded.connect(id, 3, rootView.id, 3)
                    expanded.connect(id, 6, rootView.id, 6)
                    expanded.connect(id, 7, cardCapacity.id, 6)
                    id = cardCapacity.id
                    // cardCapacity's top aligns with cardCurrent's top, not its bottom, so the two
                    // cards share the first row, with cardCapacity's end pinned to the parent.
                    expanded.connect(id, 3, cardCurrent.id, 3)
                    expanded.connect(id, 6, cardCurrent.id, 7)
                    expanded.connect(id, 7, rootView.id, 7)
                    id = container.id
                    // container goes below cardCurrent, and cardVoltage goes below cardCapacity,
                    // forming the second row with the same start/end chaining.
                    expanded.connect(id, 3, cardCurrent.id, 4)
                    expanded.connect(id, 6, rootView.id, 6)
                    expanded.connect(id, 7, cardVoltage.id, 6)
                    id = cardVoltage.id
                    expanded.connect(id, 3, cardCapacity.id, 4)
                    expanded.connect(id, 6, container.id, 7)
                    expanded.connect(id, 7, rootView.id, 7)
                    // Temperature and frequency are paired in a third row only when the frequency
                    // block is shown.
                    if (AppConfig.isFrequencySupported()) {
                        id = cardTemperature.id
                        expanded.connect(id, 3, cardVoltage.id, 4)
                        expanded.connect(id, 6, rootView.id, 6)
                        expanded.connect(id, 7, idFrequencyLayout.id, 6)
                        id = idFrequencyLayout.id
                        expanded.connect(id, 3, cardTemperature.id, 3)
                        expanded.connect(id, 6, cardTemperature.id, 7)
                        expanded.connect(id, 7, rootView.id, 7)
                    }
                }
                // A null transition makes TransitionManager use its default AutoTransition, so the
                // cards animate to their new constraints instead of jumping.
                TransitionManager.beginDelayedTransition(rootView, null)
                expanded.applyTo(this.rootView)
            }
        } else {
            // Sets every chart back to the ten labels that setupChart first gives them.
            setAllXAxisLabelCounts(10)
            mBinding!!.run {
                divider3.setImageResource(R.drawable.icon_arrow_bottom)
                // This guard applies the snapshot only if one was captured, which happens on the
                // first expansion of this fragment instance.
                if (collapsed.getConstraint(cardCurrent.id) != null) {
                    TransitionManager.beginDelayedTransition(rootView, null)
                    collapsed.applyTo(this.rootView)
                }
            }
        }
        // The flip happens after the layout change, so the branch taken above always used the
        // state from before the toggle.
        isShowingBatteryStatus = !isShowingBatteryStatus
        // Reads prefs again and writes only on a change. A null prefs compares as false and skips
        // the write.
        if (isShowingBatteryStatus != (AppConfig.prefs?.getBoolean("batteryShowingStatus", false) ?: false)) {
            //保存状态
            AppConfig.prefs?.putBoolean("batteryShowingStatus", isShowingBatteryStatus)
        }
    }

    /**
     * onClick dispatches on the tapped view's id. An id other than the eight registered in
     * initViews, or a null view, falls through with no action.
     */
    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.divider3 -> toggleBatteryStatus()
            R.id.gotoLevelUI -> openActivity(LevelDetailUI::class.java)

            R.id.gotoVoltageUI -> openActivity(VoltageDetailUI::class.java)

            R.id.gotoCurrentUI -> openActivity(CurrentDetailUI::class.java)

            R.id.gotoTemperatureUI -> openActivity(TemperatureDetailUI::class.java)

            R.id.gotoPowerUI -> openActivity(PowerDetailUI::class.java)

            R.id.gotoCpuUI -> openActivity(CPUDetailUI::class.java)

            R.id.avgTime -> openActivity(BatteryHeathUI::class.java)
        }
    }

    /**
     * Inflates the layout by hand and binds each required child inside the labeled run block. A
     * missing view returns early from the block with missingId still holding its id, which the
     * exception below reports. On success the binding is stored and the inflated LinearLayout is
     * returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.battery_usage_charts, container, false)
        // Every bound view must exist; the first missing one is reported by its resource name.
        var missingId = 0
        run lookup@{
            // Some lookups use numeric literals and others use R.id names. Both kinds go through
            // missingId in the same way.
            missingId = 2131231042
            val scrollView = ViewBindings.findChildViewById<FixScrollView>(root, missingId) ?: return@lookup
            missingId = 2131231044
            val idChartCurrent = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231045
            val textView1 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231046
            val textView2 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231047
            val idChartLevel = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231048
            val textView3 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231049
            val idChartPower = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231050
            val textView4 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231051
            val idChartTemperature = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231052
            val textView5 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231053
            val idChartVoltage = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231054
            val textView6 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231060
            val linearLayout1 = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            missingId = 2131231065
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId) ?: return@lookup
            missingId = 2131231072
            val idFrequencyChart = ViewBindings.findChildViewById<LineChart>(root, missingId) ?: return@lookup
            missingId = 2131231073
            val idFrequencyLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            missingId = R.id.divider3
            val divider3 = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoCurrentUI
            val gotoCurrentUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoCpuUI
            val gotoCpuUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoLevelUI
            val gotoLevelUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoPowerUI
            val gotoPowerUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoTemperatureUI
            val gotoTemperatureUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = R.id.gotoVoltageUI
            val gotoVoltageUI = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@lookup
            missingId = 2131231113
            val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            missingId = 2131231134
            val linearLayout3 = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            missingId = 2131231156
            val linearLayout4 = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            missingId = R.id.avgTime
            val avgTime = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231202
            val textView7 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231209
            val textView8 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231219
            val textView9 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231229
            val textView10 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231241
            val textView11 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231254
            val textView12 = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@lookup
            missingId = 2131231259
            val linearLayout5 = ViewBindings.findChildViewById<LinearLayout>(root, missingId) ?: return@lookup
            // Throws ClassCastException if the inflated root is not a LinearLayout.
            val rootLayout = root as LinearLayout
            // The arguments are positional, so their order must match BatteryUsageChartsBinding's
            // constructor parameters exactly. Swapping two views of the same type would compile
            // but bind the wrong view.
            mBinding = BatteryUsageChartsBinding(
                rootLayout,
                scrollView, idChartCurrent, textView1, textView2, idChartLevel,
                textView3, idChartPower, textView4, idChartTemperature, textView5,
                idChartVoltage, textView6, linearLayout1, constraintLayout, idFrequencyChart,
                idFrequencyLayout, divider3, gotoCurrentUI, gotoCpuUI, gotoLevelUI,
                gotoPowerUI, gotoTemperatureUI, gotoVoltageUI, linearLayout2,
                linearLayout3, linearLayout4, avgTime, textView7,
                textView8, textView9, textView10, textView11, textView12,
                linearLayout5
            )
            // run is inline, so this returns from onCreateView itself, not just from the lambda,
            // and skips the throw below.
            return rootLayout
        }
        // getResourceName throws Resources.NotFoundException if the id is not a known resource.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * resumed is cleared after super.onPause, and polling stops through the shared helper.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
        updateDataPolling()
    }

    /**
     * resumed is set after super.onResume, so polling starts only once the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        updateDataPolling()
    }

    /**
     * Polling runs only between onResume and onPause. A null viewModel, before initData has run,
     * makes both branches do nothing.
     */
    private fun updateDataPolling() {
        if (resumed) {
            viewModel?.start()
        } else {
            viewModel?.stop()
        }
    }

    /**
     * 设置图表。
     */
    private fun setupChart(chart: LineChart, color: Int, type: Int) {
        // Only the right axis gets a value formatter, and the type argument selects its case.
        chart.axisRight.valueFormatter = ChartValueFormatter(this, type)
        chart.setDragEnabled(false)
        // Scale factors of 1 leave the current zoom unchanged, and drag is off, so the whole
        // series stays in view.
        chart.zoom(1f, 1f, 0f, 0f)
        chart.postInvalidate()
        chart.description.isEnabled = false


        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The count is forced to exactly 10 evenly spaced labels, the same count
        // toggleBatteryStatus restores in the collapsed state.
        chart.xAxis.setLabelCount(10, true)
        chart.xAxis.textColor = color
        // A grid color of 0 is fully transparent, so grid lines are invisible while the grid
        // itself stays enabled.
        chart.xAxis.gridColor = 0


        // The left axis is hidden, so the right axis is the only value scale shown.
        chart.axisLeft.isEnabled = false


        // Leaves 10 percent of the range as headroom above the maximum, with no padding below the
        // minimum.
        chart.axisRight.spaceTop = 10f
        chart.axisRight.spaceBottom = 0f
        chart.axisRight.textColor = color
        chart.axisRight.gridColor = 0

        chart.legend.isEnabled = false

        // Animates the x-axis reveal over 1000 ms, then redraws.
        chart.animateX(1000)
        chart.invalidate()
    }

    /**
     * Clamps the count to the range 2 to 25: 5 stays 5, 1 becomes 2 and 40 becomes 25. force =
     * true spaces exactly that many labels evenly.
     */
    private fun setXAxisLabelCount(chart: LineChart, count: Int) {
        chart.xAxis.apply {
            setLabelCount(min(count, 25).coerceAtLeast(2), true)
        }

        chart.invalidate()
    }

    /**
     * Applies the count to all six charts through the binding, including the frequency chart when
     * its layout is GONE.
     */
    private fun setAllXAxisLabelCounts(count: Int) {
        mBinding!!.run {
            setXAxisLabelCount(idChartLevel, count)
            setXAxisLabelCount(idChartVoltage, count)
            setXAxisLabelCount(idChartCurrent, count)
            setXAxisLabelCount(idChartTemperature, count)
            setXAxisLabelCount(idChartPower, count)
            setXAxisLabelCount(idFrequencyChart, count)
        }
    }

    /**
     * Reads y from the last entry. A null or empty list gives 0f, so the header then shows, for
     * example, "0.00 V".
     */
    private fun latestValue(list: List<Entry>?): Float {
        return if (!list.isNullOrEmpty()) {
            list[list.size - 1].y
        } else {
            0f
        }
    }

    /**
     * Formats two decimals, then appends a unit chosen by type. Any type outside 0 to 5 gets no
     * suffix, so formatValue(3.14159f, 9) gives "3.14". String.format uses the default locale, so
     * the decimal separator can be a comma.
     */
    private fun formatValue(value: Float, type: Int): String {
        var stringValue = String.format("%.2f", value)
        when (type) {
            0 /*LEVEL*/ -> {
                stringValue += " %"
            }
            1 /*VOLTAGE*/ -> {
                stringValue += " V"
            }
            2 /*CURRENT*/ -> {
                stringValue += " A"
            }
            3 /*TEMPERATURE*/ -> {
                stringValue += " ℃"
            }
            4 /*POWER*/ -> {
                stringValue += " W"
            }
            5 /*FREQUENCY*/ -> {
                stringValue += " %"
            }
        }
        return stringValue
    }

    /**
     * The score is inserted into the battery_score_text string resource as a format argument.
     */
    private fun updateScore(score: Int) {
        mBinding!!.scoreText.text = getString(R.string.battery_score_text, score)
    }

}

// The names this page uses for the views of BatteryUsageChartsBinding (chart-layout constructor).
private val BatteryUsageChartsBinding.idChartLevel get() = firstSection as LineChart
private val BatteryUsageChartsBinding.idChartVoltage get() = width0 as LineChart
private val BatteryUsageChartsBinding.idChartCurrent get() = exceptionalInfo as LineChart
private val BatteryUsageChartsBinding.idChartTemperature get() = thirdSection as LineChart
private val BatteryUsageChartsBinding.idChartPower get() = secondSection as LineChart
private val BatteryUsageChartsBinding.idFrequencyChart get() = width1 as LineChart
/**
 * This view is hidden when frequency is unsupported and is positioned by the expanded
 * ConstraintSet.
 */
private val BatteryUsageChartsBinding.idFrequencyLayout get() = androidBackButton
private val BatteryUsageChartsBinding.levelValue get() = remainingTime
private val BatteryUsageChartsBinding.voltageValue get() = width4 as TextView
private val BatteryUsageChartsBinding.currentValue get() = seventhText
private val BatteryUsageChartsBinding.temperatureValue get() = width3 as TextView
private val BatteryUsageChartsBinding.powerValue get() = width2
private val BatteryUsageChartsBinding.frequencyValue get() = eighthText
private val BatteryUsageChartsBinding.scoreText get() = sixthText
private val BatteryUsageChartsBinding.levelTitle get() = secondText
private val BatteryUsageChartsBinding.voltageTitle get() = fifthText
private val BatteryUsageChartsBinding.currentTitle get() = androidTitle
private val BatteryUsageChartsBinding.temperatureTitle get() = fourthText
private val BatteryUsageChartsBinding.powerTitle get() = thirdText
private val BatteryUsageChartsBinding.frequencyTitle get() = firstText
/**
 * This ImageView is the expand/collapse control. toggleBatteryStatus swaps its arrow drawable.
 */
private val BatteryUsageChartsBinding.divider3 get() = width5 as ImageView
/**
 * Its id is the key toggleBatteryStatus checks to tell whether each ConstraintSet has been cloned
 * yet.
 */
private val BatteryUsageChartsBinding.cardCurrent get() = battery3DBackground
private val BatteryUsageChartsBinding.cardCapacity get() = bCard
private val BatteryUsageChartsBinding.cardVoltage get() = itemGroup
private val BatteryUsageChartsBinding.cardTemperature get() = closeActivityButton
