package hb.online.battery.manager.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The on/off switch of the sleep-mode dialog (id_sc_battery): a plain SwitchCompat.
 */
class SwitchWrapper @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attributeSet, defStyle)
