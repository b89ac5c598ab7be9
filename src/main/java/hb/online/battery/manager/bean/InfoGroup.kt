/*
 * Groups titled display items; storageProgress is -1 unless the caller supplies it.
 */
package hb.online.battery.manager.bean

data class InfoGroup(
    val title: String,
    val items: List<InfoItem>,
    val storageProgress: Int = -1
)
