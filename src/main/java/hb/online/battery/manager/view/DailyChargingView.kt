package hb.online.battery.manager.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.battery.adapter.ChargeRunningAdapter
import hb.online.battery.manager.bean.convert.ChargeRunningInfo

/**
 * One day's charging as a horizontal strip of hourly slots (ChargeRunningAdapter): each hour
 * shows its charge and discharge marks.
 */
class DailyChargingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val chargeAdapter = ChargeRunningAdapter()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = chargeAdapter
    }

    /** Shows the slots and puts the slot at position at the start of the strip. */
    fun addDataAndScrollToPosition(list: List<ChargeRunningInfo>, position: Int) {
        chargeAdapter.items.clear()
        chargeAdapter.items.addAll(list)
        chargeAdapter.notifyDataSetChanged()
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }
}
