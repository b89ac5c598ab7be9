/*
 * Pairs a date with a usage value, both kept as plain text.
 */
package hb.online.battery.manager.bean

data class DailyUsage(
    val date: String,
    val usage: String
)
