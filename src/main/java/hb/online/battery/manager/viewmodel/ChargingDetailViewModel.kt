/*
 * Reads one day's charge records through a Room cursor, matching them by their stored date string,
 * then counts them per hour of day into 24 chart entries. Type 1 records feed the charge count and
 * type 2 records the discharge count. The totals, the chart list and the raw records are posted to
 * four LiveData fields from an IO coroutine. The two index helpers search the same kind of list
 * for the first entry of type 1 or of type 2.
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
import hb.online.battery.manager.bean.convert.ChargeRunningInfo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChargingDetailViewModel : BaseViewModel() {

    val mChargeCountValue = MutableLiveData<Int>()
    val mDisChargeCountValue = MutableLiveData<Int>()

    /**
     * After a fetch this always holds 24 entries, one per hour from 0 to 23.
     */
    val mChargeDataDataList = MutableLiveData<MutableList<ChargeRunningInfo>>()
    val mChargeRecordDataList = MutableLiveData<MutableList<BatteryChargeInfo>>()


    /**
     * Counts records of the given type whose actionTime, formatted as a two-digit hour in the
     * default time zone, equals hour; for example, a record at 14:05 local time yields "14" and
     * counts for hour 14. An empty format or a failed parse leaves h at 0, so that record lands in
     * hour 0.
     */
    private fun countTypeList(
        list: MutableList<BatteryChargeInfo>,
        hour: Int,
        type: Int
    ): Int {
        var successCount = 0
        val df = SimpleDateFormat("HH", Locale.getDefault())
        list.forEach {
            if (it.type == type) {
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
     * With a negative l the whole list is searched. Otherwise the first l elements are dropped and
     * the returned position is relative to what remains, so l = 3 with the first type 1 entry at
     * position 5 returns 2. Returns -1 when nothing matches, including when l reaches past the
     * end.
     */
    private fun findChargeIndex(list: MutableList<BatteryChargeInfo>, l: Int): Int {
        var index = -1
        if (l < 0) {
            for ((i, batteryChargeInfo) in list.withIndex()) {
                if (batteryChargeInfo.type == 1) {
                    index = i
                    break
                }
            }
        } else {
            for ((i, batteryChargeInfo) in list.drop(l).withIndex()) {
                if (batteryChargeInfo.type == 1) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    /**
     * Runs the same search for type 2 over the list after its first l elements, but has no branch
     * for a negative l, and drop throws IllegalArgumentException for one.
     */
    private fun findDisChargeIndex(list: MutableList<BatteryChargeInfo>, l: Int): Int {
        var index = -1;
        for ((i, batteryChargeInfo) in list.drop(l).withIndex()) {
            if (batteryChargeInfo.type == 2) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * 根据自己的充电记录，然后进行时间分组
     * 充电次数总数，放电次数总数
     * <p>
     * 展示充电 放电记录，
     */
    fun fetchDateInfo(timeFormat: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // 查询指定日期的充电记录
            var records: ArrayList<BatteryChargeInfo>? = null
            // Without a database or DAO, records stays null, and the fetch posts zero totals, 24
            // zero-count hour entries and an empty record list.
            val dao = BatteryRecorder.database?.batteryChargeDao()
            if (dao != null) {
                // The date is matched by exact string equality, so timeFormat must use the same
                // layout as the stored action_time_format column.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM battery_charge_info where action_time_format = ? order by id ASC ", 1)
                query.bindString(1, timeFormat)
                (dao.database as RoomDatabase).assertNotSuspendingTransaction()
                // The cursor has to be closed and query.release() called even if a column lookup or row
                // read throws, so both sit in finally.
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

            //计算充电次数，计算放电次数
            val chartList = mutableListOf<ChargeRunningInfo>()
            var totalCharge = 0;
            var totalDischarge = 0;
            // Each countTypeList call scans the whole list, so this loop makes 48 passes. The
            // fourth constructor argument is always true, and the fifth is true only for hour 23.
            for (index in 0 until 24) {
                val charge = countTypeList(list, index, 1)
                val discharge = countTypeList(list, index, 2)

                chartList.add(
                    ChargeRunningInfo(
                        index.toString(),
                        charge,
                        discharge,
                        true,
                        index == 23
                    )
                )
                // Every record formats to exactly one hour from 00 to 23, so totalCharge ends
                // equal to the number of type 1 records and totalDischarge to the number of type 2
                // records.
                totalCharge += charge
                totalDischarge += discharge
            }


            // postValue hands each value to the main thread. If another fetch posts before
            // delivery, observers see only the latest value of each field.
            mChargeCountValue.postValue(totalCharge)
            mDisChargeCountValue.postValue(totalDischarge)
            mChargeDataDataList.postValue(chartList)
            mChargeRecordDataList.postValue(list)
        }
    }

}
