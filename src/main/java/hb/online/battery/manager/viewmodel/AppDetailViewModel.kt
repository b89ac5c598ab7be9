/*
 * Builds a seven-day foreground-usage history for one package on an IO coroutine. For each local
 * calendar day it asks UsageStatsManager for aggregated stats, then fills two lists with matching
 * indexes: date labels with formatted durations, and minutes as floats for a bar chart. Both lists
 * are posted only after all seven days are read.
 */
package hb.online.battery.manager.viewmodel

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import format.DurationFormatter
import hb.online.battery.manager.bean.DailyUsage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppDetailViewModel : BaseViewModel() {

    val dailyUsageList = MutableLiveData<List<DailyUsage>>()
    val barChartData = MutableLiveData<List<Float>>()


    fun fetchData(context: Context, packageName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val usageStatsManager =
                    context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                val dailyUsage = mutableListOf<DailyUsage>()
                val chartData = mutableListOf<Float>()

                val calendar =
                    Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())

                val endTime = System.currentTimeMillis()

                // i counts days back from now, so index 0 of each list is six days ago and index 6
                // is today.
                for (i in 6 downTo 0) {
                    // Reset to now on each pass, because the previous pass left the calendar at
                    // the end of a later day.
                    calendar.timeInMillis = endTime
                    calendar.add(Calendar.DAY_OF_YEAR, -i)

                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    val startTime = calendar.timeInMillis

                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                    // The window runs from 00:00:00.000 to 23:59:59.999, so adjacent days never
                    // share an instant.
                    calendar.add(Calendar.MILLISECOND, -1)
                    val endOfDay = calendar.timeInMillis


                    val stats: UsageStats? = usageStatsManager.queryAndAggregateUsageStats(
                        startTime,
                        endOfDay
                    )[packageName]

                    // A package with no stats in the window counts as zero usage.
                    val usageTimeInMillis = stats?.totalTimeInForeground ?: 0L


                    // For example, 90,000 ms becomes 1.5 minutes.
                    val usageTimeInMinutes = usageTimeInMillis.toFloat() / 60000
                    chartData.add(usageTimeInMinutes)

                    val usageDate = SimpleDateFormat(
                        "MM-dd",
                        Locale.getDefault()
                    ).format(startTime)
                    val duration = DurationFormatter.formatDuration(usageTimeInMillis)
                    dailyUsage.add(DailyUsage(usageDate, duration))
                }

                // postValue is needed because this runs off the main thread.
                dailyUsageList.postValue(dailyUsage)
                barChartData.postValue(chartData)

            } catch (e: Exception) {
                // Usage stats could not be read; the previous values are kept
            }
        }
    }
}
