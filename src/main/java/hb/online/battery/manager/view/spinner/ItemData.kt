/*
 * Holds a day count paired with a display name.
 */
package hb.online.battery.manager.view.spinner

data class ItemData(val day: Int, val name: String)
