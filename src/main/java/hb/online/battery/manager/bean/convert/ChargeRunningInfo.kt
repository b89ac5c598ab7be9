/*
 * Immutable charge and discharge counts for one time label, plus two Boolean flags, showLeftLine
 * and showRightLine.
 */
package hb.online.battery.manager.bean.convert

data class ChargeRunningInfo(
    val timeInfo: String,
    val chargeCount: Int,
    val disChargeCount: Int,
    val showLeftLine: Boolean,
    val showRightLine: Boolean
)
