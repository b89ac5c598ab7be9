/*
 * Carries one read-only name and value pair tagged with an integer index.
 */
package hb.online.battery.manager.bean

data class DeviceInfoBean(
    val index: Int,
    val name: String,
    val value: String
)
