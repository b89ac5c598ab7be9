/*
 * Reads Android usage statistics and turns them into per-app foreground times for display.
 * fetchAppData aggregates stats over the last day or last seven days on the IO dispatcher, merges
 * them by app label and posts sorted lists to two LiveData streams. Each result is kept in a cache
 * that is reused for five minutes and dropped by clearCache. queryAppUseInfoList instead replays
 * today's resume, pause and stop events per package, pairs each resume with a later pause or stop
 * of the same component, and sums the gaps into a shared map.
 */
package hb.online.battery.manager.viewmodel

import android.annotation.SuppressLint
import android.app.usage.UsageEvents
import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import component.ComponentKeys
import hb.online.battery.manager.bean.AppUsageInfo
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import format.DurationFormatter

class ActiveAppViewModel : BaseViewModel() {

    /**
     * Foreground time summed over every package in the last 24-hour query, set by fetchAppData and
     * zeroed by clearCache(0).
     */
    var mTotalDailyCostTime: Long = 0
    /**
     * Like the daily total but taken over seven days and divided by 7, so it is an average per
     * day.
     */
    var mTotalWeeklyCostTime: Long = 0

    /**
     * Both are updated with postValue, so they can be fed from the IO coroutine as well as from
     * the caller's thread.
     */
    val mAppDailyUsageListLiveData = MutableLiveData<List<AppUsageInfo>>()
    val mAppWeekUsageListLiveData = MutableLiveData<List<AppUsageInfo>>()

    /**
     * Maps a package name to milliseconds of foreground time since midnight; each
     * queryAppUseInfoList call clears it, refills it and returns this same map.
     */
    private var mTimeContainer = HashMap<String, Long>()

    /**
     * A cache is used only while non-empty and younger than CACHE_EXPIRE_TIME, counted from the
     * moment the query that built it was started.
     */
    private var todayDataCache: List<AppUsageInfo>? = null
    private var lastTodayUpdateTime = 0L
    private var weekDataCache: List<AppUsageInfo>? = null
    private var lastWeekUpdateTime = 0L
    private val CACHE_EXPIRE_TIME = 300000 // 5分钟

    /**
     * Local midnight of the current day in the default time zone; at 14:30 it returns the epoch
     * milliseconds of 00:00:00.000 today.
     */
    private fun getBeginQueryTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Resolves every activity that answers MAIN with the LAUNCHER category and only logs its
     * application info; a lookup that throws is printed and skipped.
     */
    private fun queryAllLaunchApps(context: Context) {
        //查询所有的带有启动器的Activity
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfo = context.packageManager.queryIntentActivities(intent, 0)
        for (info in resolveInfo) {
            try {
                //查询info的信息
                val packageInfo = context.packageManager.getApplicationInfo(
                    info.resolvePackageName!!, PackageManager.GET_META_DATA
                )
                logMessage("show the package info : $packageInfo")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the app's visible label, or an empty string if the package cannot be found or the
     * lookup throws.
     */
    private fun tryToQueryAppName(context: Context, packageName: String): String {
        return try {
            val packageInfo: ApplicationInfo = context.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            context.packageManager.getApplicationLabel(packageInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    // 0: today, 1: week
    fun clearCache(type: Int) {
        // Any other value matches no branch and changes nothing; after a clear, the next
        // fetchAppData for that range always runs a fresh query.
        when (type) {
            0 -> {
                todayDataCache = null
                lastTodayUpdateTime = 0
                mTotalDailyCostTime = 0
            }

            1 -> {
                weekDataCache = null
                lastWeekUpdateTime = 0
                mTotalWeeklyCostTime = 0
            }
        }
    }

    /**
     * Returns at once after posting the cached list when it is fresh; otherwise the query runs in
     * viewModelScope on Dispatchers.IO and this call returns before any result is posted. If no
     * app passes the filters, nothing is posted and the cache and totals keep their old values.
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun fetchAppData(context: Context, timeRange: TimeRange = TimeRange.TODAY) {
        logMessage("--fetchAppData--------->>" + System.currentTimeMillis())
        // 检查是否存在缓存，且缓存未过期
        val currentTime = System.currentTimeMillis()
        when (timeRange) {
            TimeRange.TODAY -> {
                // 检查是否有缓存且未过期
                todayDataCache?.let {
                    if (it.isNotEmpty() && currentTime - lastTodayUpdateTime < CACHE_EXPIRE_TIME) {
                        // 使用缓存数据，不执行耗时操作
                        mAppDailyUsageListLiveData.postValue(it)
                        return // 直接返回，不执行后面的操作
                    }
                }
            }

            TimeRange.WEEK -> {
                // 检查是否有缓存且未过期
                weekDataCache?.let {
                    if (it.isNotEmpty() && currentTime - lastWeekUpdateTime < CACHE_EXPIRE_TIME) {
                        // 使用缓存数据，不执行耗时操作
                        mAppWeekUsageListLiveData.postValue(it)
                        return // 直接返回，不执行后面的操作
                    }
                }
            }
        }

        // TODAY looks back 24 hours from now, not from midnight, and WEEK looks back 7 days; a
        // TODAY call at 09:00 Tuesday covers 09:00 Monday until now.
        val calendar = Calendar.getInstance()
        if (timeRange == TimeRange.TODAY) {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        } else if (timeRange == TimeRange.WEEK) {
            calendar.add(Calendar.DAY_OF_YEAR, -7)
        }

        viewModelScope.launch(Dispatchers.IO) {
            val usageInfoList = mutableListOf<AppUsageInfo>()
            val usageInfoMap = HashMap<String, AppUsageInfo>()
            val packageManager = context.packageManager

            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            var totalCostTime = 0L

            // queryAndAggregateUsageStats yields one entry per package, already merged across the
            // whole range.
            for (entry in usageStatsManager.queryAndAggregateUsageStats(
                calendar.timeInMillis,
                System.currentTimeMillis()
            )
                .entries) {
                val appCostTime = entry.value.totalTimeInForeground
                // The total is added before the filters below, so it also counts packages that are
                // then skipped for having no launch intent, no application info, an empty label,
                // no icon or zero time.
                totalCostTime += appCostTime
                val packageName = entry.value.packageName
                // Packages without a launch intent are left out of the list.
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName)
                if (launchIntentForPackage == null) {
                    continue
                }

                val applicationInfo = findApplicationInfo(packageManager, packageName)

                // findApplicationInfo returns null on any exception, and such packages are skipped.
                if (applicationInfo == null) {
                    continue
                }
                val applicationName = applicationInfo.loadLabel(packageManager).toString()
                // A failed icon lookup gives null, and the filter below then drops the app.
                val icon = try {
                    context.packageManager.getApplicationIcon(packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }

                if (appCostTime > 0 && !TextUtils.isEmpty(applicationName) && icon != null) {
                    // Entries are merged by label rather than by package, so two packages sharing
                    // a label become one row whose time is their sum, keeping the first package
                    // name and icon.
                    var usageInfo = usageInfoMap[applicationName]
                    if (usageInfo == null) {
                        usageInfo = AppUsageInfo(
                            packageName, icon, appCostTime,
                            applicationName, appCostTime
                        )
                        usageInfoMap[applicationName] = usageInfo
                    } else {
                        usageInfo.appTime = usageInfo.appTime + appCostTime
                    }
                }
            }

            if (usageInfoMap.values.isNotEmpty()) {
                usageInfoList.addAll(usageInfoMap.values)
                // For WEEK each app's time becomes a daily average, so 14 hours over the week
                // becomes 2 hours before it is formatted into showTimeStr.
                for (item in usageInfoList) {
                    if (timeRange == TimeRange.WEEK) {
                        item.appTime = (item.appTime / 7)
                    }

                    item.showTimeStr = DurationFormatter.format(item.appTime)
                }

                // The order comes from AppUsageInfo's own comparison, since the list is sorted
                // without a comparator.
                usageInfoList.sort()
                if (timeRange == TimeRange.TODAY) {
                    mTotalDailyCostTime = totalCostTime
                    todayDataCache = usageInfoList
                    lastTodayUpdateTime = currentTime
                    mAppDailyUsageListLiveData.postValue(usageInfoList)
                } else if (timeRange == TimeRange.WEEK) {
                    // Stored as a daily average, so 35 hours over the week is kept as 5 hours.
                    mTotalWeeklyCostTime = (totalCostTime / 7)
                    weekDataCache = usageInfoList
                    lastWeekUpdateTime = currentTime
                    mAppWeekUsageListLiveData.postValue(usageInfoList)
                }
            }
        }
    }

    /**
     * Looks up with no extra flags; any exception, not only a missing package, yields null.
     */
    private fun findApplicationInfo(
        packageManager: PackageManager,
        packageName: String
    ): ApplicationInfo? {
        return try {
            packageManager.getApplicationInfo(packageName, 0)
        } catch (e: Exception) {
            null
        }
    }

    fun getAppUsageStats(context: Context) {
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        // Get the start and end times for the current day
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        val endTime = System.currentTimeMillis()

        // Get the usage stats for the current day (can replace INTERVAL_DAILY with other intervals)
        val usageStats = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY, startTime, endTime
        )

        // Create a map to store the usage stats
        val appUsageStatsMap = mutableMapOf<String, Long>()

        if (usageStats != null) {
            for (usageStat in usageStats) {
                // Filter out and discard any apps that haven't been used
                val appCostTime = usageStat.totalTimeInForeground
                if (appCostTime > 0) {
                    val packageName = usageStat.packageName
                    appUsageStatsMap[packageName] = appCostTime
                }
            }
        }

        // Iterate through the usage stats map
        for (entry in appUsageStatsMap.entries) {
            val packageName = entry.key
            val appCostTime = entry.value
        }
    }

    /**
     * Builds per-package foreground time since local midnight from raw usage events and returns
     * mTimeContainer; the next call clears that same map, so a caller that keeps the returned map
     * sees it change.
     */
    fun queryAppUseInfoList(context: Context): HashMap<String, Long> {
        mTimeContainer.clear()
        // key = PackageName
        // value = EventList
        val hashMap = HashMap<String, ArrayList<UsageEvents.Event>>()

        val beginTime: Long = getBeginQueryTime()
        val endTime = Calendar.getInstance().timeInMillis

        // Within the first minute after midnight the window becomes the last 60 seconds instead;
        // at 00:00:20 the query starts at 23:59:20 of the previous day.
        val realBeginTime: Long = if (endTime - beginTime < (1000 * 60)) {
            endTime - 60000
        } else {
            beginTime
        }
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager

        var list = ArrayList<UsageEvents.Event>()
        val usageEvents = usageStatsManager.queryEvents(realBeginTime, endTime)
        while (usageEvents.hasNextEvent()) {
            val event = UsageEvents.Event()
            usageEvents.getNextEvent(event)
            // helps identify package something like 'com.android.launcher', 'com.facebook.launcher'
            val packageName = event.packageName
            // helps to differentiate between one app and another app
            val activityName = event.className
            // Only events with both a package and a class name count, and of those only resume,
            // pause and stop events are kept, grouped by package in the order the service returns
            // them.
            if (!packageName.isNullOrEmpty() && !activityName.isNullOrEmpty()) {
                logMessage("packageName : $packageName, className : $activityName")
                if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    list = hashMap[packageName] ?: ArrayList<UsageEvents.Event>()
                    list.add(event)
                    hashMap[packageName] = list
                } else if (event.eventType == UsageEvents.Event.ACTIVITY_PAUSED || event.eventType == UsageEvents.Event.ACTIVITY_STOPPED) {
                    list = hashMap[packageName] ?: ArrayList<UsageEvents.Event>()
                    list.add(event)
                    hashMap[packageName] = list
                }
            }
            logMessage(
                "PackageName: " + event.packageName +
                        ", EventType: " + event.eventType +
                        ", TimeStamp: " + event.timeStamp
            )
        }
        // 生成EventStack
        val listStackEvent: ArrayList<UsageEvents.Event> = ArrayList()
        // Both working lists are reused for every package and cleared at the start of each one.
        val listNoStackEvent: ArrayList<UsageEvents.Event> = ArrayList()
        hashMap.entries.forEach { entry ->
            val key = entry.key
            val lists = entry.value
            listStackEvent.clear()
            listNoStackEvent.clear()
            if (lists != null && lists.isNotEmpty()) {
                lists.forEachIndexed { index, event ->
                    if (event.eventType == Event.ACTIVITY_RESUMED) {
                        val dataInfoStr = ComponentKeys.build(event.packageName, event.className)
                        logMessage("packageName : $key, dataInfoStr : $dataInfoStr")
                        var isSub = false
                        // The scan starts at the resume's own index and takes the first pause or
                        // stop whose component key matches; if none matches, the resume is kept
                        // unpaired in listNoStackEvent.
                        for (pos in index until lists.size) {
                            val nextEvent = lists[pos]
                            if (nextEvent.eventType == Event.ACTIVITY_PAUSED || nextEvent.eventType == Event.ACTIVITY_STOPPED) {
                                val nextDataInfoStr =
                                    ComponentKeys.build(nextEvent.packageName, nextEvent.className)
                                logMessage("packageName : $key, nextDataInfoStr : $nextDataInfoStr")
                                if (dataInfoStr == nextDataInfoStr) {
                                    isSub = true
                                    listStackEvent.add(event)
                                    listStackEvent.add(nextEvent)
                                    break;
                                }
                            }
                        }
                        if (!isSub) {
                            listNoStackEvent.add(event)
                        }
                    } else if (index == 0) {
                        // A pause or stop with no resume before it: the app was in the foreground
                        // when the query began, which the branch below counts from midnight.
                        listNoStackEvent.add(event)
                    }
                }
            }

            // The first unpaired event is a pause or stop only when the package's first event was
            // one; a pause at 08:15 then adds 8 h 15 min, counted from today's midnight rather
            // than from realBeginTime.
            if (!listNoStackEvent.isEmpty() && (listNoStackEvent[0].eventType == Event.ACTIVITY_PAUSED || listNoStackEvent[0].eventType == Event.ACTIVITY_STOPPED)) {
                val beginTime = getBeginQueryTime()
                var curTime = mTimeContainer.get(key)
                if (curTime == null) {
                    curTime = listNoStackEvent[0].timeStamp - beginTime
                    mTimeContainer.put(key, curTime)
                } else {
                    curTime += (listNoStackEvent[0].timeStamp - beginTime)
                    mTimeContainer.put(key, curTime)
                }
                lists.remove(listNoStackEvent[0])
            }

            var index: Int = 0

            // Entries sit in resume and pause pairs, so the walk steps by two and adds each gap; a
            // resume at 10:00:00 followed by a pause at 10:05:00 adds 300000 ms to the package's
            // total.
            while (index < listStackEvent.size && index + 1 < listStackEvent.size) {
                val lastEvent = listStackEvent[index]
                val currentEvent = listStackEvent[index + 1]
                if (lastEvent.eventType == Event.ACTIVITY_RESUMED && (currentEvent.eventType == Event.ACTIVITY_PAUSED || currentEvent.eventType == Event.ACTIVITY_STOPPED)) {
                    var curTime = mTimeContainer.get(key)
                    if (curTime == null) {
                        curTime = currentEvent.timeStamp - lastEvent.timeStamp
                        mTimeContainer.put(key, curTime)
                    } else {
                        curTime += (currentEvent.timeStamp - lastEvent.timeStamp)
                        mTimeContainer.put(key, curTime)
                    }
                }
                index += 2
            }
        }

        return mTimeContainer
    }
}
