/*
 * Shows battery charge history in a RecyclerView from the public items list, one row per
 * BatteryChargeInfo with an icon, a timestamp and the level text. Each row's child views are
 * looked up once and then kept in the holder's views cache, keyed by view id, so later binds skip
 * findViewById.
 */
package app.battery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.battery.db.BatteryChargeInfo
import hb.online.battery.manager.R
import java.text.SimpleDateFormat
import java.util.Locale

class BatteryHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly; the adapter keeps no copy, so the row count follows its
     * current size.
     */
    val items = ArrayList<BatteryChargeInfo>()
    private val layoutId = R.layout.item_battery_history

    // onCreateViewHolder为RecyclerView创建新的ViewHolder
    // ViewHolder包含用于显示项的视图。
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 膨胀布局。
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewCacheHolder(view)
    }

    // 获取基础数据集的大小(在我们的情况下为列表大小)
    override fun getItemCount(): Int {
        return items.size
    }

    // onBindViewHolder(ViewHolder, Int)调用以显示给定位置的数据
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewCacheHolder
        val item = items[position]
        // Type 1 shows the full icon; every other type, including unknown ones, shows the empty
        // icon.
        val imgId = if (item.type == 1) R.drawable.iv_full else R.drawable.iv_empty
        // The pattern has no year, so entries from different years format the same way.
        val timeStr = SimpleDateFormat(
            "MM-dd HH:mm:ss", Locale.getDefault()
        ).format(item.actionTime)
        val powerStr = holder.itemView.context.getString(R.string.current_level, item.level)
        // 视图先从ViewHolder的缓存中取，没有时查找并放入缓存
        val views = vh.views
        var imgView = views.get(R.id.img_history) as View?
        if (imgView == null) {
            imgView = vh.itemView.findViewById(R.id.img_history)
            views.put(R.id.img_history, imgView)
        }
        (imgView as ImageView).setImageResource(imgId)
        var timeView = views.get(R.id.txt_time) as View?
        if (timeView == null) {
            timeView = vh.itemView.findViewById(R.id.txt_time)
            views.put(R.id.txt_time, timeView)
        }
        (timeView as TextView).text = timeStr
        var powerView = views.get(R.id.txt_power) as View?
        if (powerView == null) {
            powerView = vh.itemView.findViewById(R.id.txt_power)
            views.put(R.id.txt_power, powerView)
        }
        (powerView as TextView).text = powerStr
    }
}
