/*
 * Keeps the home screen's LiveData and runs a polling loop that feeds the charge estimates.
 * fetchBatteryChargeData loops on Dispatchers.Default every 8 seconds. Each pass loads
 * BatteryRecorder.loadLatest(), stores the mean current in mAverageCurrent and posts min, max and
 * first-record current and voltage. If the last charge bean is over 5 seconds old, the pass also
 * reruns an estimate from it. calculateChargingInfo and calculateDischargeInfo store their bean in
 * mLastChargeBean and post a BatteryEstimateBean from mAverageCurrent, so they show "-" until the
 * loop has loaded data. stopTask ends the loop, and the posting setters may be called from any
 * thread.
 */
package hb.online.battery.manager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.arch.DimenUtil
import app.battery.db.BatteryRecorder
import hb.online.battery.manager.bean.BatteryChargeBean
import hb.online.battery.manager.bean.BatteryEstimateBean
import hb.online.battery.manager.bean.BatteryInfoBean
import hb.online.battery.manager.bean.BatteryInstantBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import format.DurationFormatter

class HomeViewModel : BaseViewModel() {

    var currentTag = MutableLiveData<Int>()
    var batteryInfo = MutableLiveData<BatteryInfoBean>()
    var batteryCharge = MutableLiveData<BatteryChargeBean>()
    var instantBatteryData = MutableLiveData<BatteryInstantBean>()
    var estimateBatteryData = MutableLiveData<BatteryEstimateBean>()

    var tabString = MutableLiveData<String>()

    /**
     * Written by both calculate methods and read and replaced by the polling loop, so the loop
     * always recalculates from the newest bean passed in.
     */
    private var mLastChargeBean: BatteryChargeBean? = null

    private var mLastChargeCountTime: Long = 0

    /**
     * Stays 0.0 until the first non-empty load; any value of zero or below makes both calculate
     * methods post "-" for every field.
     */
    var mAverageCurrent: Double = 0.0

    private var mTaskRunningFlag = false

    private var mTaskJob: Job? = null


    init {
        // Set directly rather than posted, so observers see 1 straight away.
        currentTag.value = 1
    }

    /**
     * Example: max 4000, level 3000, average 500 gives remainTime 1000/500 = 2.0, fullLevelTime
     * 4000/(500*100) = 0.08 and percent 500*100/4000 = 12.5, shown as the formatted 12.5 followed
     * by "%/h".
     */
    fun calculateChargingInfo(data: BatteryChargeBean) {
        mLastChargeBean = data
        viewModelScope.launch(Dispatchers.Default) {
            var remainCapacity = data.maxCapacityValue - data.batCapacityValue
            // A level above the maximum would give a negative time, so the remaining capacity is
            // clamped to 0.
            if (remainCapacity <= 0) {
                remainCapacity = 0
            }
            if (mAverageCurrent <= 0) {
                val bean = BatteryEstimateBean(2, "-", "-", "-")
                estimateBatteryData.postValue(bean)
            } else {
                val remainTime = remainCapacity / mAverageCurrent
                val fullLevelTime = data.maxCapacityValue / (mAverageCurrent * 100)

                val percent = mAverageCurrent * 100 / data.maxCapacityValue

                val speed = DimenUtil.formatDecimal(percent) + "%/h"

                val bean = BatteryEstimateBean(
                    2,
                    DurationFormatter.formatTime(remainTime),
                    DurationFormatter.formatTime(fullLevelTime),
                    speed
                )
                estimateBatteryData.postValue(bean)
            }

        }
    }

    /**
     * Same arithmetic as calculateChargingInfo, but the time left is the current level over the
     * average, and the bean is tagged 1 instead of 2.
     */
    fun calculateDischargeInfo(data: BatteryChargeBean) {
        mLastChargeBean = data
        viewModelScope.launch(Dispatchers.Default) {
            // A zero or negative level becomes 1, so the remaining time is never zero or negative.
            val remainCapacity = if (data.batCapacityValue <= 0) 1 else data.batCapacityValue
            if (mAverageCurrent <= 0) {
                val bean = BatteryEstimateBean(1, "-", "-", "-")
                estimateBatteryData.postValue(bean)
            } else {
                val remainTime = remainCapacity / mAverageCurrent
                val emptyLevelTime = data.maxCapacityValue / (mAverageCurrent * 100)

                val percent = mAverageCurrent * 100 / data.maxCapacityValue

                val speed = DimenUtil.formatDecimal(percent) + "%/h"

                val bean = BatteryEstimateBean(
                    1,
                    DurationFormatter.formatTime(remainTime),
                    DurationFormatter.formatTime(emptyLevelTime),
                    speed
                )

                estimateBatteryData.postValue(bean)
            }
        }
    }

    fun fetchBatteryChargeData() {
        // Cancelling the earlier job keeps at most one polling loop running when this is called
        // again.
        mTaskJob?.cancel()

        mTaskRunningFlag = true

        mTaskJob = viewModelScope.launch(Dispatchers.Default) {
            while (mTaskRunningFlag) {
                val currentInfoList = BatteryRecorder.loadLatest()
                if (!currentInfoList.isNullOrEmpty()) {
                    val currentInfo = currentInfoList.first()

                    val mockCurrentList = currentInfoList.map { it.current }
                    val mockMaxCurrent = mockCurrentList.maxOrNull() ?: 0.0
                    val mockMinCurrent = mockCurrentList.minOrNull() ?: 0.0

                    // The list is non-empty here, so the division is never by zero.
                    mAverageCurrent = mockCurrentList.sum() / mockCurrentList.size

                    // Ignore an average that is far above the latest reading
                    if (mAverageCurrent > 3 * currentInfo.current) {
                        mAverageCurrent = currentInfo.current
                    }

                    // Each voltage is divided by 1000, so a reading of 4200 becomes 4.2.
                    val mockVoltList = currentInfoList.map { it.voltage / 1000.0 }

                    val mockMaxVolt = mockVoltList.maxOrNull() ?: 0.0

                    val mockMinVolt = mockVoltList.minOrNull() ?: 0.0

                    val vol = currentInfo.voltage / 1000.0
                    val instantData = BatteryInstantBean(
                        mockMinCurrent,
                        mockMaxCurrent,
                        currentInfo.current,
                        mockMinVolt,
                        mockMaxVolt,
                        vol,
                        currentInfo.power.toDouble(),
                        currentInfo.info1
                    )

                    instantBatteryData.postValue(instantData)
                }

                // Recalculate from the last bean when no fresh charge data has arrived
                val chargeBean = mLastChargeBean
                if (chargeBean != null) {
                    val now = System.currentTimeMillis()
                    // The loop waits 8 s per pass, so a bean becomes stale between passes, and it
                    // is then refreshed and recalculated on the next pass.
                    if (now - chargeBean.recordTime > 5 * 1000) {
                        mLastChargeBean = mLastChargeBean?.copyWithUpdateTime()
                        // A status of 2 takes the charging path and any other status the
                        // discharging one; each call launches its own coroutine.
                        if (mLastChargeBean!!.batChargeStatus == 2) {
                            calculateChargingInfo(mLastChargeBean!!)
                        } else {
                            calculateDischargeInfo(mLastChargeBean!!)
                        }
                    }
                }

                // delay is cancellable, so stopTask ends the loop even while it is waiting here.
                delay(8 * 1000)
            }
        }
    }


    /**
     * These setters use postValue, so the new value reaches observers later on the main thread,
     * not during the call.
     */
    fun setCurTag(i: Int) {
        currentTag.postValue(i)
    }

    fun setChargeBean(bb: BatteryChargeBean) {
        batteryCharge.postValue(bb)
    }

    fun setInfoBean(bb: BatteryInfoBean) {
        batteryInfo.postValue(bb)
    }

    fun setTTitle(str: String) {
        tabString.postValue(str)
    }

    /** Property forms of the three setters above, for callers that assign (posted, so any thread may). */
    var chargeBean: BatteryChargeBean?
        get() = batteryCharge.value
        /**
         * The JVM name keeps this setter from clashing with setChargeBean(BatteryChargeBean); the
         * getter can still return the old value until the posted change is applied.
         */
        @JvmName("postChargeBean") set(bb) = batteryCharge.postValue(bb)

    var infoBean: BatteryInfoBean?
        get() = batteryInfo.value
        @JvmName("postInfoBean") set(bb) = batteryInfo.postValue(bb)

    var tTitle: String?
        get() = tabString.value
        @JvmName("postTTitle") set(str) = tabString.postValue(str)

    /**
     * The flag stops the while loop and cancel interrupts a pending delay; fetchBatteryChargeData
     * can restart the loop later.
     */
    fun stopTask() {
        mTaskRunningFlag = false
        mTaskJob?.cancel()
    }
}
