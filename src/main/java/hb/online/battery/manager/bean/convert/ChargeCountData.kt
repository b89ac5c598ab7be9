/*
 * Immutable record pairing a time label's charge and discharge counts with its per-point entries.
 */
package hb.online.battery.manager.bean.convert

data class ChargeCountData(
    val time: String,
    val chargeCount: Int,
    val disChargeCount: Int,
    val dataList: List<ChargeRunningInfo>
)
