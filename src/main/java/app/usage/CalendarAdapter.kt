/*
 * Fills a calendar grid from triples of day number, checked-in flag and today flag. getView reuses
 * each cell's binding through the view tag and resets every styled property to its default. It
 * then applies one style: a today outline, the selected checked-in day in the primary colour, a
 * checked-in day with a dayCounts entry in green, one without an entry in red, or a plain cell
 * otherwise. Only checked-in cells pass their day to dayClickListener.
 */
package app.usage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.arch.DimenUtil
import hb.online.battery.manager.R
import hb.online.battery.manager.activity.CheckInHistoryActivity
import hb.online.battery.manager.databinding.ItemCalendarDayBinding

/**
 * Adapter for a calendar grid of days.
 * The provided [dayClickListener] receives the day number when a day is clicked.
 */
class CalendarAdapter(
    context: CheckInHistoryActivity,
    var days: List<Triple<Int, Boolean, Boolean>>,
    var dayCounts: Map<Int, Int>,
    var selectedDay: Int,
    val dayClickListener: (Int) -> Unit
) : BaseAdapter() {

    val context: Context = context

    override fun getCount(): Int {
        return days.size
    }

    override fun getItem(position: Int): Any {
        return days[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it names a slot in days rather than a particular day.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflatedView: View
        val binding: ItemCalendarDayBinding
        // The binding is kept in the tag, so a recycled convertView must be one this adapter
        // inflated, or the cast below fails.
        if (convertView == null) {
            binding = ItemCalendarDayBinding.inflate(LayoutInflater.from(context), parent, false)
            inflatedView = binding.root
            inflatedView.tag = binding
        } else {
            binding = convertView.tag as ItemCalendarDayBinding
            inflatedView = convertView
        }
        val (day, checkedIn, isToday) = days[position]
        binding.dayText.text = day.toString()
        // These resets run on every bind because a recycled cell still carries the previous day's
        // background, stroke and indicators; without them a green or red mark could show on the
        // wrong day.
        binding.dayCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface))
        binding.dayCard.strokeWidth = 0
        binding.bottomIndicator.visibility = View.GONE
        binding.bottomRedIndicator.visibility = View.GONE
        binding.bgGreen.visibility = View.GONE
        binding.bgRed.visibility = View.GONE
        binding.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        // Today is tested first, so it never gets the selected, green or red styling, even when it
        // is checked in.
        if (isToday) {
            binding.dayCard.strokeWidth = DimenUtil.dpToPx(3)
            binding.dayCard.setStrokeColor(ContextCompat.getColor(context, R.color.colorPrimary))
            // Today keeps the surface colour behind it, so its number takes the text colour on that surface.
            binding.dayText.setTextColor(ContextCompat.getColor(context, R.color.colorOnSurface))
        } else if (checkedIn) {
            // The selected day takes precedence over the dayCounts lookup.
            if (day == selectedDay) {
                binding.dayCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                binding.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            } else if (dayCounts.containsKey(day)) {
                if (binding.bottomIndicator.visibility != View.VISIBLE) {
                    binding.bottomIndicator.visibility = View.VISIBLE
                }
                if (binding.bgGreen.visibility != View.VISIBLE) {
                    binding.bgGreen.visibility = View.VISIBLE
                }
                binding.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            } else {
                if (binding.bottomRedIndicator.visibility != View.VISIBLE) {
                    binding.bottomRedIndicator.visibility = View.VISIBLE
                }
                if (binding.bgRed.visibility != View.VISIBLE) {
                    binding.bgRed.visibility = View.VISIBLE
                }
                binding.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }
        } else {
            binding.dayText.setTextColor(ContextCompat.getColor(context, R.color.colorOnSurface))
        }
        // The badge appears only for counts above 1. For example, dayCounts[5] = 3 shows "3",
        // while a missing entry counts as 0 and hides it.
        val checkInCount = if (checkedIn) dayCounts[day] ?: 0 else 0
        if (checkInCount > 1) {
            binding.countText.visibility = View.VISIBLE
            binding.countText.text = checkInCount.toString()
        } else {
            binding.countText.visibility = View.GONE
        }
        // The listener is replaced on each bind so a recycled cell reports its current day. Cells
        // that are not checked in still accept the click but do nothing.
        inflatedView.setOnClickListener {
            if (checkedIn) {
                dayClickListener(day)
            }
        }
        return inflatedView
    }
}
