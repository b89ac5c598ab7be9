/*
 * Shows the charging detail for one date passed in the "dateTime" intent extra. initViews attaches
 * observers for the charge and discharge counts, the chart data and the record list, then calls
 * fetchDateInfo, so each result reaches its view. The chart starts scrolled to just before the
 * first entry with a positive chargeCount. The record list either fills the adapter or shows the
 * empty container.
 */
package hb.online.battery.manager.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.battery.adapter.BatteryHistoryAdapter
import app.ui.binding.ChargeHistoryBaseBinding
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.convert.ChargeRunningInfo
import hb.online.battery.manager.viewmodel.ChargingDetailViewModel

//充电详情页
class ChargingDetailUI : BaseActivity<ChargeHistoryBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.charge_detail_layout
    }

    override fun getActivityClass(): Class<*> {
        return ChargingDetailUI::class.java
    }

    /**
     * Read once from the intent on first access; it is null when the extra is missing.
     */
    val dateTime: String? by lazy {
        intent.getStringExtra("dateTime")
    }

    var viewModel: ChargingDetailViewModel? = null;

    var recordAdapter: BatteryHistoryAdapter? = null

    companion object {
        const val defaultIndex = 0
    }

    override fun initViews() {
        dataBinding.levelText.text = dateTime
        viewModel =
            ViewModelProvider(this)[ChargingDetailViewModel::class.java]
        val mChargeCountValue = viewModel?.mChargeCountValue
        mChargeCountValue?.observe(this) { given ->
            dataBinding.labelText.text =
                getString(R.string.charge_count_text, given)
        }

        viewModel?.mDisChargeCountValue?.observe(this) { given ->
            dataBinding.timeText.text =
                getString(R.string.text_status_dischargeCount, given)
        }

        // The chart gets the full list plus a start index from getLimitFirstNotZero, so leading
        // zero-count entries are mostly skipped.
        viewModel?.mChargeDataDataList?.observe(this) {
            val safeList = it
            val limitFirstNotZero = getLimitFirstNotZero(safeList)
            dataBinding.chargingView.addDataAndScrollToPosition(it, limitFirstNotZero)




        }

        viewModel?.mChargeRecordDataList?.observe(this) {
            val chargeList = it
            val ctx = this

            // The adapter and layout manager are created and attached on the first emission only;
            // later emissions reuse recordAdapter.
            val realAdapter = recordAdapter ?: (run {
                BatteryHistoryAdapter().also {
                    recordAdapter = it
                    dataBinding.recyclerView.adapter = it
                    dataBinding.recyclerView.layoutManager = LinearLayoutManager(ctx)
                }
            })
            // An empty list clears the earlier items and shows the empty container; a non-empty
            // one hides it again.
            if (chargeList.isNotEmpty()) {

                realAdapter.let {
                    it.items.clear()
                    it.items.addAll(chargeList)
                    it.notifyDataSetChanged()
                }
                dataBinding.container.visibility = View.GONE

            } else {
                // Clearing here keeps a previous date's records from staying visible behind the
                // empty container.
                realAdapter.items.clear()
                realAdapter.notifyDataSetChanged()
                val emptyLayout = dataBinding.container
                if (emptyLayout.visibility != View.VISIBLE) {
                    emptyLayout.visibility = View.VISIBLE
                }
            }
        }
        // Runs after every observer is registered; a missing extra is passed as an empty string.
        viewModel?.fetchDateInfo(dateTime ?: "")

        dataBinding.icon.setOnClickListener {
            finish()
        }

    }

    /**
     * Keeps one entry before the first positive chargeCount visible. Counts [0,0,3] give index 2
     * and return 1. [4,...] gives index 0 and returns defaultIndex. An all-zero or empty list
     * gives -1 and also returns 0.
     */
    private fun getLimitFirstNotZero(
        list: List<ChargeRunningInfo>,
    ): Int {
        val firstNonZeroIndex = list.indexOfFirst {
            it.chargeCount > 0
        }
        return if (firstNonZeroIndex > 0) {
            firstNonZeroIndex - 1
        } else {
            defaultIndex
        }
    }

}
