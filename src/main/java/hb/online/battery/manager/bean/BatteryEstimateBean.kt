/*
 * Carries preformatted battery time and rate estimates, tagged by type as discharging or charging.
 */
package hb.online.battery.manager.bean

data class BatteryEstimateBean(
    val type: Int,
    val remindTimeLeft: String,//剩余时间预估
    val onePercentCostTime: String,//1%充电/耗电时间
    val costTimePercent: String//当前功耗/充电速度
) {

    companion object {
        const val TYPE_DISCHARGING = 1
        const val TYPE_CHARGING = 2
    }
}
