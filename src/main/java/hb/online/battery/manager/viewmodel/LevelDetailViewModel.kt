/*
 * Turns stored battery records into chart points. fetchLevelInfo loads the records since a given
 * time on a one-at-a-time dispatcher. It thins them by a step chosen from timeType and maps each
 * kept record to a float through findValueWithType. It posts the points to mItemDataList and keeps
 * each kept record in ViewCache.readings under the same index used as the point's x. An empty load
 * posts an empty list and leaves the cache empty.
 */
package hb.online.battery.manager.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.battery.db.BatteryRealInfo
import app.battery.db.BatteryRecorder
import app.util.ViewCache
import com.github.mikephil.charting.data.Entry as ChartEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// A single lane over the default pool for every fetch that fills ViewCache.
private val cacheDispatcher = Dispatchers.Default.limitedParallelism(1)

class LevelDetailViewModel : BaseViewModel() {

    val mItemDataList = MutableLiveData<ArrayList<ChartEntry>>()


    // Type 1 is level, 2 is current/1000, 3 is voltage/1000, 4 is temperature, 5 is power and 6 is
    // info1 parsed as a float. Any other type, or an empty or unparsable info1, gives 0.
    private fun findValueWithType(type: Int, realInfo: BatteryRealInfo): Float {
        var floatRet = 0f
        val ret: Double = when (type) {
            1 -> realInfo.level.toDouble()
            2 -> realInfo.current / 1000.0
            3 -> realInfo.voltage / 1000.0
            4 -> realInfo.temperature.toDouble()
            5 -> realInfo.power.toDouble()
            6 -> {
                val info1 = realInfo.info1
                if (TextUtils.isEmpty(info1)) {
                    return floatRet
                }
                return try {
                    info1.toFloat()
                } catch (e: NumberFormatException) {
                    floatRet
                }
            }
            else -> 0.0
        }
        floatRet = ret.toFloat()
        return floatRet
    }

    fun fetchLevelInfo(type: Int, time: Long, timeType: Int) {
        // One fetch at a time, in call order, as they all clear and fill the shared ViewCache.
        viewModelScope.launch(cacheDispatcher) {
            // Clearing first means the cache holds only the records of this fetch, keyed by their
            // index in the new list.
            ViewCache.readings.clear()
            val database = BatteryRecorder.database
            val list =  BatteryRecorder.loadSince(time) ?: arrayListOf()
            if (list.isNotEmpty()) {
                val entries = arrayListOf<ChartEntry>()

                // With many records, keep at most one point per step
                val showAll = list.size <= 100

                val step = findStepTypeByType(timeType)

                var lastTime: Long = 0
                for (i in list.indices) {
                    val realInfo = list[i]
                    // Example: with step 900000 (timeType 7) and kept records 5 and 16 minutes
                    // after the last kept one, the first is skipped and the second is kept.
                    if (showAll || realInfo.time - lastTime >= step) {
                        lastTime = realInfo.time

                        // x is the record's list index, not its time, so skipped records leave
                        // gaps in x; ViewCache.readings uses the same index as its key.
                        entries.add(ChartEntry(i.toFloat(), findValueWithType(type, realInfo)))

                        ViewCache.readings[i] = realInfo
                    }
                }

                mItemDataList.postValue(entries)
            } else {
                mItemDataList.postValue(arrayListOf())
            }



        }
    }

    // Steps are in milliseconds: 0 gives one minute, 7 gives 15 minutes and 30 gives 30 minutes.
    // Any other value gives 1 ms, which keeps every record whose time is later than the last kept
    // one.
    private fun findStepTypeByType(type: Int): Int {
        return when (type) {
            0 -> {
                1 * 60 * 1000
            }
            7 -> {
                15 * 60 * 1000
            }
            30 -> {
                30 * 60 * 1000
            }
            else -> {
                1
            }
        }
    }
}
