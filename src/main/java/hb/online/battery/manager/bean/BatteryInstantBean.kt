/*
 * Holds one snapshot of current and voltage with their minimum and maximum, plus power and CPU
 * info text.
 */
package hb.online.battery.manager.bean

data class BatteryInstantBean(
    val minCurrent: Double,
    val maxCurrent: Double,
    val current: Double,
    val minVoltage: Double,
    val maxVoltage: Double,
    val voltage: Double,
    val power: Double,
    val cpuInfo: String,
)
