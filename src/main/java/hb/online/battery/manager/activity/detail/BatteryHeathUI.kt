/*
 * Shows a battery health screen with per-metric scores, a total score and a radar gauge, and lets
 * the user pick the day range the scores cover. initViews labels the score rows and creates
 * BatteryHealthViewModel. It then observes `mScoreObserver`, and each BatteryScore fills the rows,
 * animates the radar and tints it between a red and a green colour by the total score. It fetches
 * from midnight today and hands the binding a HealthUiHolder, which opens the range spinner. A
 * range choice restarts the radar and fetches from midnight `selectedDays` ago.
 */
package hb.online.battery.manager.activity.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.BatteryHealthBaseBinding
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.BaseActivity
import hb.online.battery.manager.activity.CallbackObserver
import hb.online.battery.manager.bean.BatteryScore
import hb.online.battery.manager.view.spinner.ItemData
import hb.online.battery.manager.viewmodel.BatteryHealthViewModel
import holder.HealthUiHolder
import java.util.Calendar
import java.util.Locale

class BatteryHeathUI : BaseActivity<BatteryHealthBaseBinding>(), AdapterView.OnItemSelectedListener {
    private var viewModel: BatteryHealthViewModel? = null
    private var selectedDays: Int = 0
    /**
     * The two ends of the radar tint: a total score of 0 gives alertColor and 100 gives okColor.
     */
    private val alertColor = Color.parseColor("#E53935")
    private val okColor = Color.parseColor("#67f1bb")
    /**
     * Filled in initViews with day counts 0, 7 and 30, which match spinner positions 0, 1 and 2.
     */
    private val mTimeDataList = ArrayList<ItemData>()
    // The range list the binding's spinner click (HealthUiHolder) reads.
    @JvmField
    val timeDataList = mTimeDataList
    override fun initViews() {
        val dBinding = dataBinding
        dBinding.itemLevel.setText(getString(R.string.battery_level), 25)
        dBinding.itemVoltage.setText(getString(R.string.voltage), 25)
        dBinding.itemCurrent.setText(getString(R.string.electric_current), 25)
        dBinding.itemTemperature.setText(getString(R.string.temperature), 25)
        dBinding.itemHealth.setText(getString(R.string.total_score), 100)

        // Placeholder text; updateScoreText at the end of initViews replaces it.
        dBinding.healthDesc.text = getString(R.string.battery_health_desc, "good")
        dBinding.radar.start()

        // vm creation!!!
        viewModel = ViewModelProvider(this).get(BatteryHealthViewModel::class.java)
        // Each score update fills all five rows and the radar, then rewrites the description from
        // the total score.
        viewModel?.mScoreObserver?.observe(
            this,
            CallbackObserver(8, { score: BatteryScore ->
                val levelScore = score.levelScore
                dBinding.itemLevel.setScore(levelScore)
                dBinding.itemLevel.setProgress(score.levelScore)

                val voltageScore = score.voltageScore
                dBinding.itemVoltage.setScore(voltageScore)
                dBinding.itemVoltage.setProgress(score.voltageScore)

                val currentScore = score.currentScore
                dBinding.itemCurrent.setScore(currentScore)
                dBinding.itemCurrent.setProgress(score.currentScore)

                val temperatureScore = score.temperatureScore
                dBinding.itemTemperature.setScore(temperatureScore)
                dBinding.itemTemperature.setProgress(score.temperatureScore)

                val healthScore = score.totalScore
                dBinding.itemHealth.setScore(healthScore)
                dBinding.itemHealth.setProgress(score.totalScore)

                val totalScore = score.totalScore
                // Animates the radar from 0 up to the total score.
                dBinding.radar
                    .showScore(0f, totalScore.toFloat(), 500, true)
                dBinding.radar.setLabelText(2131755467)

                // color interpolation
                val badA = Color.alpha(this.alertColor)
                val badR = Color.red(this.alertColor)
                val badG = Color.green(this.alertColor)
                val badB = Color.blue(this.alertColor)
                val okA = Color.alpha(this.okColor)
                val okR = Color.red(this.okColor)
                val okG = Color.green(this.okColor)
                val okB = Color.blue(this.okColor)
                val finalColor = Color.argb(
                    badA + (okA - badA) * score.totalScore / 100,
                    badR + (okR - badR) * score.totalScore / 100,
                    badG + (okG - badG) * score.totalScore / 100,
                    badB + (okB - badB) * score.totalScore / 100
                )
                dBinding.radar.setOutsideColor(finalColor)
                dBinding.radar.setSideColor(finalColor)
                dBinding.radar.setTextColor(finalColor)
                dBinding.radar.setLabelTextColor(finalColor)

                updateScoreText(score.totalScore)
            })
        )
        // selectedDays is still 0 here, so the first fetch starts at 00:00 today.
        run {
            val delta = selectedDays
            val c = Calendar.getInstance(Locale.getDefault())
            c.add(Calendar.DATE, -delta)
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            viewModel?.fetchAllData(c.timeInMillis)
        }

        // The holder gets this activity, so it can reach timeDataList when the range spinner is
        // opened.
        dBinding.uiRef = HealthUiHolder(this)

        mTimeDataList.add(ItemData(0, getString(R.string.today)))
        mTimeDataList.add(ItemData(7, getString(R.string.this_week)))
        mTimeDataList.add(ItemData(30, getString(R.string.this_month)))

        // Shows a description from the score passed in the intent, or from 0, which gives the
        // lowest band; the observer replaces it when data arrives.
        updateScoreText(intent?.getIntExtra("score", 0) ?: 0)
    }

    override fun getLayoutId(): Int = R.layout.battery_heath_ui

    /**
     * The first matching threshold wins: 85 falls in the 80-and-up band and 39 falls to the bad
     * text.
     */
    private fun updateScoreText(score: Int) {
        val scoreDesc = when {
            score >= 80 -> getString(2131755197)
            score >= 60 -> getString(2131755225)
            score >= 40 -> getString(2131755404)
            else -> getString(R.string.bad)
        }
        dataBinding.healthDesc.text = getString(R.string.battery_health_desc, scoreDesc)
    }

    override fun onDestroy() {
        // Stops the radar started in initViews and in onItemSelected.
        dataBinding.radar.stop()
        super.onDestroy()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listSize = mTimeDataList.size
        // Returns without doing anything for a position outside the list, such as -1.
        if (listSize <= position || position < 0) return
        val data = mTimeDataList[position]

        dataBinding.timeInfo.text = data.name
        // Restarts the radar, which shows its animation until the new score arrives.
        dataBinding.radar.start()

        selectedDays = data.day
        run {
            val delta = selectedDays
            val c = Calendar.getInstance(Locale.getDefault())
            c.add(Calendar.DATE, -delta)
            c[Calendar.HOUR_OF_DAY] = 0
            c[Calendar.MINUTE] = 0
            c[Calendar.SECOND] = 0
            c[Calendar.MILLISECOND] = 0
            viewModel?.fetchAllData(c.timeInMillis)
        }
    }

    override fun getActivityClass(): Class<*> = BatteryHeathUI::class.java

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // do nothing
    }

    companion object {
        const val placeholderIndex = 0
    }
}
