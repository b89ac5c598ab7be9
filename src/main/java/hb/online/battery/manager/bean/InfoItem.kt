package hb.online.battery.manager.bean

// Data class for display item
data class InfoItem(
    val title: String,
    val value: String
)
