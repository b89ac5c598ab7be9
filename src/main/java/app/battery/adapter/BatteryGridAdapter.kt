/*
 * Feeds a grid or list view from one of two item kinds, chosen by the mode passed in: mode 0
 * treats the items as battery stat entries, and any other mode treats them as language entries.
 * getCount, getItem and getView all cast the same list by mode, so the list must hold only the
 * matching bean type. Battery cells reuse a tagged holder across recycling and alternate their
 * side margins by position. Language rows mark the entry whose key matches the stored locale
 * preference.
 */
package app.battery.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.arch.DimenUtil
import config.AppConfig
import hb.online.battery.manager.R
import hb.online.battery.manager.bean.BatterGridBean
import hb.online.battery.manager.bean.LanguageBean

class BatteryGridAdapter(private val items: List<Any>, private val context: Context, private val mode: Int) : BaseAdapter() {

    companion object {
        /**
         * Both margins are written on every call because a recycled cell keeps the values set for
         * its previous position. Even positions get DimenUtil.dp(20) at the start and odd ones get
         * it at the end, so position 3 ends with a start margin of 0. The child R.id.main must
         * carry RelativeLayout.LayoutParams, or the cast throws.
         */
        @JvmStatic
        fun applyStripeMargins(view: View?, position: Int) {
            if (view == null) return
            val main = view.findViewById<View>(R.id.main)
            val lp = main.layoutParams as RelativeLayout.LayoutParams
            if (position % 2 == 0) {
                lp.marginStart = DimenUtil.dp(20)
                lp.marginEnd = 0
            } else {
                lp.marginStart = 0
                lp.marginEnd = DimenUtil.dp(20)
            }
            main.layoutParams = lp
        }
    }

    override fun getCount(): Int {
        return when (mode) {
            0 -> (items as List<BatterGridBean>).size
            else -> (items as List<LanguageBean>).size
        }
    }

    override fun getItem(position: Int): Any {
        return when (mode) {
            0 -> (items as List<BatterGridBean>)[position]
            else -> (items as List<LanguageBean>)[position]
        }
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so callers cannot tell items apart by id.
        return 0L
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        when (mode) {
            0 -> {
                val bean = items[position] as BatterGridBean
                val text = bean.textString
                // showUint1Flag picks which value and unit pair is shown; both come from the same
                // flag, so they stay matched.
                val mainText = if (bean.showUint1Flag)
                    bean.valueString1
                else
                    bean.valueString2
                val subText = if (bean.showUint1Flag)
                    bean.unitString1
                else
                    bean.unitString2

                // The unit line's visibility follows unitString1 only, even when the second unit
                // pair is shown.
                val bool = (bean.unitString1 != "")

                var holder: TextViewGroup? = null
                // A fresh cell is inflated and its three text views are stored in a holder on the
                // tag; a recycled cell reads that holder back instead of searching the tree again.
                // Both paths register a new TextSizeAdjuster, passing 0 for a new cell and 1 for a
                // reused one.
                if (convertView == null) {
                    holder = TextViewGroup()
                    convertView = View.inflate(context, R.layout.item_battery_grid, null)
                    holder.mainText = convertView.findViewById(R.id.text_value)
                    holder.subText = convertView.findViewById(R.id.text_subtext)
                    holder.extraText = convertView.findViewById(R.id.text_hint)
                    holder.mainText?.text = mainText
                    holder.subText?.text = subText
                    holder.subText?.visibility = if (bool) View.VISIBLE else View.GONE
                    holder.extraText?.text = text
                    convertView.tag = holder
                    convertView.viewTreeObserver.addOnGlobalLayoutListener(TextSizeAdjuster(holder, convertView, 0))
                    applyStripeMargins(convertView, position)
                } else {
                    holder = convertView.tag as TextViewGroup
                    holder.mainText?.text = mainText
                    holder.subText?.text = subText
                    holder.subText?.visibility = if (bool) View.VISIBLE else View.GONE
                    holder.extraText?.text = text
                    convertView.viewTreeObserver.addOnGlobalLayoutListener(TextSizeAdjuster(holder, convertView, 1))
                    applyStripeMargins(convertView, position)
                }
            }
            else -> {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_language, null)
                }
                val MTV = convertView.findViewById<TextView>(R.id.text)
                val ivH = convertView.findViewById<ImageView>(R.id.title_more)
                val lib = items[position] as LanguageBean
                MTV.text = lib.langueStr
                val sp = AppConfig.instance.prefs as SharedPreferences?
                ivH.visibility = if ((sp?.getString("localeDefString", "default") ?: "default") == lib.langueKey) View.VISIBLE else View.GONE
            }
        }
        return convertView!!
    }
}
