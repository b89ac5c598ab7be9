/*
 * Immutable record of one charge session: start and end times and levels, plus usedTime as a
 * String.
 */
package hb.online.battery.manager.bean.convert

data class ChargeRecordInfo(
    val chargeStartTime: String,
    val chargeEndTime: String,
    val chargeStartLevel: Int,
    val chargeEndLevel: Int,
    val usedTime: String
)
