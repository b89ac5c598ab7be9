/*
 * Builds per-day charge statistics for the last parseDay days. One query loads every charge record
 * from a start time on. Each day then gets a date string, 24 hourly counts of type 1 and type 2
 * records, and their totals. A record belongs to a day when its stored date string equals a
 * yyyy-MM-dd rendering of that day, and the list is posted to mDataList from an IO coroutine with
 * the newest day first.
 */
package hb.online.battery.manager.viewmodel

import android.database.Cursor
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.battery.db.BatteryChargeInfo
import app.battery.db.BatteryRecorder
import hb.online.battery.manager.bean.convert.ChargeCountData
import hb.online.battery.manager.bean.convert.ChargeRunningInfo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChargingInfoViewModel : BaseViewModel() {

    val mDataList = MutableLiveData<MutableList<ChargeCountData>>()


    /**
     * Counts records of the given type whose actionTimeFormat equals dateFormat and whose
     * actionTime falls in the given hour in the default time zone. A null stored date never
     * matches, and a failed hour parse counts as hour 0.
     */
    private fun countTypeList(
        list: MutableList<BatteryChargeInfo>,
        dateFormat: String,
        hour: Int,
        type: Int
    ): Int {
        var successCount = 0
        val df = SimpleDateFormat("HH", Locale.getDefault())
        list.forEach {
            if (it.type == type && it.actionTimeFormat == dateFormat) {
                //判断小时，相同计数
                val hourFormat = df.format(it.actionTime)
                var h = 0
                if (!TextUtils.isEmpty(hourFormat)) {
                    try {
                        h = hourFormat.toInt()
                    } catch (e: Exception) {

                    }
                }
                if (h == hour) {
                    successCount++
                }
            }
        }
        return successCount
    }

    /**
     * 根据时间查询  某一个时间段的充电信息
     */
    fun fetchData(parseDay: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // With parseDay = 7 the window starts 7 × 86,400,000 ms before now, while the oldest
            // day built below is only 6 days back, so that day's hours before the current clock
            // time are still loaded.
            val beginTime = System.currentTimeMillis() - parseDay * 86400 * 1000L
            var records: ArrayList<BatteryChargeInfo>? = null
            val dao = BatteryRecorder.database?.batteryChargeDao()
            if (dao != null) {
                // Descending id order does not affect the results, since records are matched by
                // date and hour.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM battery_charge_info where action_time >= ? order by id DESC ", 1)
                query.bindLong(1, beginTime)
                (dao.database as RoomDatabase).assertNotSuspendingTransaction()
                val cursor: Cursor = androidx.room.util.query(dao.database as RoomDatabase, query, false, null)
                try {
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val actionTimeIndex = getColumnIndexOrThrow(cursor, "action_time")
                    val actionTimeFormatIndex = getColumnIndexOrThrow(cursor, "action_time_format")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val levelIndex = getColumnIndexOrThrow(cursor, "level")
                    val info1Index = getColumnIndexOrThrow(cursor, "info1")
                    val info2Index = getColumnIndexOrThrow(cursor, "info2")
                    val info3Index = getColumnIndexOrThrow(cursor, "info3")
                    val info4Index = getColumnIndexOrThrow(cursor, "info4")
                    val result = ArrayList<BatteryChargeInfo>(cursor.count)
                    records = result
                    while (cursor.moveToNext()) {
                        result.add(
                            BatteryChargeInfo(
                                cursor.getLong(idIndex),
                                cursor.getLong(actionTimeIndex),
                                if (cursor.isNull(actionTimeFormatIndex)) null else cursor.getString(actionTimeFormatIndex),
                                cursor.getInt(typeIndex),
                                cursor.getInt(levelIndex),
                                if (cursor.isNull(info1Index)) null else cursor.getString(info1Index),
                                if (cursor.isNull(info2Index)) null else cursor.getString(info2Index),
                                if (cursor.isNull(info3Index)) null else cursor.getString(info3Index),
                                if (cursor.isNull(info4Index)) null else cursor.getString(info4Index)
                            )
                        )
                    }
                } finally {
                    cursor.close()
                    query.release()
                }
            }
            val list = records ?: arrayListOf()


            val dataList = mutableListOf<ChargeCountData>()

            // i = 1 is today and i = parseDay is parseDay - 1 days ago. A parseDay of zero or less
            // gives an empty range and posts an empty list.
            for (i in 1..parseDay) {
                // The clock is read again on each pass, and days are stepped back in whole 24-hour
                // amounts from that moment.
                val endTime = System.currentTimeMillis() - (i - 1) * 86400 * 1000L

                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val formatTime = format.format(endTime)

                val chartList = mutableListOf<ChargeRunningInfo>()
                var totalCharge = 0;
                var totalDischarge = 0;

                // Makes 48 full scans of the list per day, so the work grows with parseDay times
                // the record count.
                for (index in 0 until 24) {
                    val charge = countTypeList(list, formatTime, index, 1)
                    val discharge = countTypeList(list, formatTime, index, 2)

                    chartList.add(
                        ChargeRunningInfo(
                            index.toString(),
                            charge,
                            discharge,
                            true,
                            index == 23
                        )
                    )
                    totalCharge += charge
                    totalDischarge += discharge
                }


                // Each day's totals equal the sums of its 24 hourly counts.
                dataList.add(
                    ChargeCountData(
                        formatTime, totalCharge, totalDischarge, chartList
                    )
                )
            }

            mDataList.postValue(dataList)
        }
    }

}
