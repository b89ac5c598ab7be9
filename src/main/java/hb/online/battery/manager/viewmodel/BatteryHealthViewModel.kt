/*
 * Scores battery health from the records stored since a start time and publishes the result
 * through mScoreObserver after a fixed two-second delay. Each of four criteria gives up to 25
 * points, based on the share of records inside its range, so the total runs from 0 to 100.
 */
package hb.online.battery.manager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.battery.db.BatteryRecorder
import hb.online.battery.manager.bean.BatteryScore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryHealthViewModel : BaseViewModel() {

    var mScoreObserver = MutableLiveData<BatteryScore>()


    /**
     * 根据时间查询电池记录，计算电池健康评分
     */
    fun fetchAllData(beginTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = BatteryRecorder.loadSince(beginTime) ?: arrayListOf()
            // An empty result posts an all-zero score after the same delay, so the ratios below
            // never divide by zero.
            if (list.isEmpty()) {
                delay(2000)
                mScoreObserver.postValue(BatteryScore(0, 0, 0, 0, 0))
                return@launch
            }

            val total = list.size.toFloat()
            val levelS = list.filter { it.level >= 20.0 }.size
            // Example: 7 of 10 records at level 20 or above gives 7/10*25 = 17.5, which is
            // truncated to 17.
            val levelScore = (levelS * 1.0f / total * 25).toInt()

            val voltageS = list.filter { it.voltage in 2900f..4299.9995f }.size
            val voltageScore = (voltageS * 1.0f / total * 25).toInt()

            val currentS = list.filter { it.current in 500f..2000f }.size
            val current = (currentS * 1.0f / total * 25).toInt()

            val temperatureS = list.filter { it.temperature in 15.0..35.0 }.size
            val temperatureScore = (temperatureS * 1.0f / total * 25).toInt()


            val bs = BatteryScore(
                levelScore + voltageScore + current + temperatureScore,
                levelScore, voltageScore, current, temperatureScore
            )


            delay(2000)
            mScoreObserver.postValue(bs)
        }
    }

}
