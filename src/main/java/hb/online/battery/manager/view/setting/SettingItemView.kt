/*
 * A settings row that inflates view_setting_item into itself and keeps the left icon, centre text
 * and right value views found in it. setDataInfo fills all three at once, and updateValue later
 * rewrites only the right text, leaving the icon and label as setDataInfo set them.
 */
package hb.online.battery.manager.view.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hb.online.battery.manager.R

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mLeftIvIcon: ImageView
    private val mCenterTvContent: TextView
    private val mRightTvValue: TextView

    init {
        // Passing this with attach set to true makes the inflated layout a child of the row, so
        // the ids below are looked up under it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true)
        mLeftIvIcon = view.findViewById(R.id.id_iv_left_icon)
        mCenterTvContent = view.findViewById(R.id.id_tv_center_content)
        mRightTvValue = view.findViewById(R.id.id_tv_right_value)
    }

    fun setDataInfo(
        iconRes: Int,
        content: String,
        value: String
    ) {
        mLeftIvIcon.setImageResource(iconRes)
        mCenterTvContent.text = content
        mRightTvValue.text = value
    }

    fun updateValue(value: String) {
        mRightTvValue.text = value
    }
}
