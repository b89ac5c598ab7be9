/*
 * A padded row view that inflates its own layout and fills it through two setters: setTitle sets
 * the title text and icon together, and setContent sets the value text alone.
 */
package hb.online.battery.manager.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.arch.DimenUtil
import hb.online.battery.manager.R

class BatteryItemInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    init {
        setPadding(
            DimenUtil.dpToPx(12),
            DimenUtil.dpToPx(6),
            DimenUtil.dpToPx(12),
            DimenUtil.dpToPx(6)
        )
        View.inflate(context, R.layout.view_battery_info_item, this)
    }

    /**
     * Kotlin runs initializers in declaration order, so these lookups run after the inflation in
     * init; placed above it, they would find nothing and construction would fail.
     */
    private var mTvTitle: TextView = findViewById(R.id.id_tv_item_title)
    private var mTvContent: TextView = findViewById(R.id.id_tv_item_value)
    private var mIvIcon: ImageView = findViewById(R.id.id_iv_item_icon)


    fun setContent(content: String) {
        mTvContent.text = content
    }


    fun setTitle(title: String, icon: Int) {
        mTvTitle.text = title
        mIvIcon.setImageResource(icon)
    }
}
