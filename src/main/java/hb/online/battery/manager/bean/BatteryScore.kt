/*
 * Holds an overall battery score plus four separate per-metric integer scores.
 */
package hb.online.battery.manager.bean

data class BatteryScore(
    val totalScore: Int,
    val levelScore: Int,
    val voltageScore: Int,
    val currentScore: Int,
    val temperatureScore: Int
)
