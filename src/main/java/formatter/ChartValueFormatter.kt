package formatter

import com.github.mikephil.charting.formatter.ValueFormatter
import hb.online.battery.manager.fragment.BatteryDataShowFragment

/**
 * Right-axis labels of the charts on BatteryDataShowFragment: the axis value with the unit of the
 * chart type, in the page's order 0 level, 1 voltage, 2 current, 3 temperature, 4 power, 5 CPU
 * frequency (e.g. "80%", "4.2V"). Any other type gives the bare value.
 */
class ChartValueFormatter(val owner: BatteryDataShowFragment, val type: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = when (type) {
        0, 5 -> "${value.toInt()}%"
        1 -> String.format("%.1fV", value)
        2 -> String.format("%.1fA", value)
        3 -> "${value.toInt()}℃"
        4 -> String.format("%.1fW", value)
        else -> value.toString()
    }
}
