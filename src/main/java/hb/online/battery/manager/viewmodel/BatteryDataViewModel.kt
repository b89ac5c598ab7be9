/*
 * Loads battery records from the recorder database and publishes them through LiveData as chart
 * series, a 0–100 score for today's records and a set of runtime predictions. fetchData works on
 * an IO coroutine: it scores today's records, then maps the latest records to index-based chart
 * entries and keeps their timestamps in allTimeDataList, which formatTimeInfo uses for axis
 * labels. start() and stop() flip stopPrintData and run or cancel a loop that extends each series
 * with a point derived from its last value and keeps only the newest 20. The loop reads each
 * series' current value, so it adds nothing until fetchData has posted a non-empty series.
 * gotoLoadBatteryPredictionData is separate and fills the prediction observer from the cached
 * capacity.
 */
package hb.online.battery.manager.viewmodel

import androidx.lifecycle.MutableLiveData
import android.util.Log
import androidx.lifecycle.viewModelScope
import store.AppStoreOpener
import com.github.mikephil.charting.data.Entry as ChartEntry
import config.AppConfig
import hb.online.battery.manager.app.BatterManagerApplication
import hb.online.battery.manager.bean.usetime.PredicationUseTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.battery.db.BatteryRecorder
import timeutil.NORMAL_MINUTE_SECOND_FORMAT

class BatteryDataViewModel : BaseViewModel() {

    /**
     * Set on every fetchData call; nothing else in this class reads it.
     */
    private var currentTime = 0L

    /**
     * Backing series for the charts; each entry's x is a record index and y is the value shown.
     */
    private val levelDataList = MutableLiveData<List<ChartEntry>>()
    private val voltageDataList = MutableLiveData<List<ChartEntry>>()
    private val currentDataList = MutableLiveData<List<ChartEntry>>()
    private val temperatureList = MutableLiveData<List<ChartEntry>>()
    private val powerList = MutableLiveData<List<ChartEntry>>()
    private val frequencyDataList = MutableLiveData<List<ChartEntry>>()

    /**
     * Receives the sum of the four 25-point parts from countScores, or 100 when today has no
     * records.
     */
    private val scoreObserver = MutableLiveData<Int>()

    private val timePredicationObserver = MutableLiveData<PredicationUseTime>()

    /**
     * Exposed as MutableLiveData, so observers outside this class can also post into these series.
     */
    val mLevelDataList: MutableLiveData<List<ChartEntry>> get() {
        return levelDataList
    }

    val mVoltageDataList: MutableLiveData<List<ChartEntry>> get() {
        return voltageDataList
    }

    val mCurrentDataList: MutableLiveData<List<ChartEntry>> get() {
        return currentDataList
    }

    val mPowerList: MutableLiveData<List<ChartEntry>> get() {
        return powerList
    }

    val mTemperatureList: MutableLiveData<List<ChartEntry>> get() {
        return temperatureList
    }

    val mFrequencyDataList: MutableLiveData<List<ChartEntry>>
        get() = frequencyDataList

    val mScoreObserver: MutableLiveData<Int> get() {
        return scoreObserver
    }

    fun getMTimePredicationObserver(): MutableLiveData<PredicationUseTime> {
        return timePredicationObserver
    }

    /**
     * Minutes the given capacity lasts at the given power use.
     */
    private fun calculateTimeUse(totalCapacity: Int, usePower: Int): Int {
        // Integer division truncates, e.g. 1800 * 60 / 1350 = 80 minutes; a capacity of 0 gives 0
        // for every draw.
        return totalCapacity * 60 / usePower
    }

    fun gotoLoadBatteryPredictionData() {
        // Runs on IO because it queries the database and may read the stored capacity.
        viewModelScope.launch(Dispatchers.IO) {
            // Get current capacity and battery level
            val batteryChargeDao = BatteryRecorder.database?.batteryChargeDao()
            val latestBatteryInfo = batteryChargeDao?.latestRealInfo
            // With no stored record the prediction assumes a full battery.
            val currentLevel = latestBatteryInfo?.level ?: 100.0

            //totalCapacity
            if (batteryTotalCapacity <= 0) {
                batteryTotalCapacity =
                    AppStoreOpener.getBatteryCapacity(BatterManagerApplication.instance!!)
            }
            val totalCapacity = batteryTotalCapacity

            //calculate current capacity
            val thresholdCapacityInfo = currentLevel * 0.9 * totalCapacity / 100
            Log.d("BatteryDataViewModel", "show the current capacity : ${thresholdCapacityInfo.toInt()}")

            // Each argument is the minutes the 90% charge lasts at one fixed draw, in the
            // constructor's parameter order; a new draw must be added in the same position the
            // constructor expects.
            val predicationUseTime = PredicationUseTime(
                calculateTimeUse(thresholdCapacityInfo.toInt(), 1350),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 1100),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 1200),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 1000),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 950),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 820),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 750),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 720),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 280),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 340),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 380),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 240),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 900),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 740),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 810),
                calculateTimeUse(thresholdCapacityInfo.toInt(), 300),
            )

            // postValue because this runs off the main thread.
            timePredicationObserver.postValue(predicationUseTime)

        }
    }

    /**
     * Scores today's records: each of level, voltage, current and temperature
     * contributes up to 25 points by the share of records in its normal range.
     */
    private fun countScores() {
        //get the data
        val nowTime = run {
            // Builds midnight of the current day in local time, so only records from today are
            // scored.
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.add(Calendar.DAY_OF_MONTH, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.timeInMillis
        }
        // A null result is treated like an empty list, which yields the full score of 100.
        val latestBatteryData = BatteryRecorder.loadSince(nowTime) ?: mutableListOf()

        if (latestBatteryData.isNotEmpty()) {
            val dataListSize = latestBatteryData.size

            //level 20%
            val lowLevelProcess = latestBatteryData.filter {
                it.level >= 20
            }
            // The share is cast to Int after scaling, e.g. 8 of 10 records gives 0.8 * 25 = 20,
            // and 3 of 7 gives 10.7, truncated to 10; the total therefore never exceeds 100.
            val lowLevelScoreResult = ((lowLevelProcess.size * 1.0f / dataListSize) * 25.0f).toInt()

            //voltage 2.9V-4.3V
            val voltageScoreResult = latestBatteryData.filter {
                // Compared in raw units, so the voltage field is expected in millivolts here,
                // while the chart divides it by 1000.
                it.voltage >= 2900.0f && it.voltage <= 4299.9995f
            }
                .let { list ->
                    val itemSize = list.size
                    ((itemSize * 1.0f / dataListSize) * 25.0f).toInt()
                }


            //current 500~2000ma
            val currentScoreResult = latestBatteryData.filter {
                // Both ends of the range are inclusive; readings outside 500–2000 in the record's
                // units, including negative ones, earn nothing.
                it.current in 500.0f..2000.0f
            }
                .let { list ->
                    val itemSize = list.size
                    ((itemSize * 1.0f / dataListSize) * 25.0f).toInt()
                }

            //temperature
            val temperatureScoreResult = latestBatteryData.filter {
                it.temperature in 15.0f..35.0f
            }.let { list ->
                val itemSize = list.size
                ((itemSize * 1.0f / dataListSize) * 25.0f).toInt()
            }

            val totalScore = lowLevelScoreResult + voltageScoreResult + currentScoreResult + temperatureScoreResult

            scoreObserver.postValue(totalScore)
        } else {
            scoreObserver.postValue(100)
        }
    }

    /**
     * Timestamps in the same order as the chart indexes; written by fetchData on an IO thread and
     * read by formatTimeInfo, hence a copy-on-write list.
     */
    private val allTimeDataList = CopyOnWriteArrayList<Long>()

    /**
     * Starts true, so the tick loop does nothing until start() clears it.
     */
    private var stopPrintData = true
    // The running tick loop; stop() cancels it, so a quick start() never leaves two loops running.
    private var printJob: Job? = null

    fun fetchData() {
        currentTime = System.currentTimeMillis()
        // The score is computed first, in the same coroutine, before the chart data is loaded.
        viewModelScope.launch(Dispatchers.IO) {
            // Get statistics data from the database
            countScores()
            val allBatteryRecordList = BatteryRecorder.loadLatest()

            // On an empty load every series keeps its previous value, and so does allTimeDataList.
            if (allBatteryRecordList == null || allBatteryRecordList.isEmpty()) {
                //Data is empty
                return@launch
            } else {
                // The loaded order is reversed before indexing, so the first loaded record gets
                // the highest x.
                allBatteryRecordList.reversed().also { dataList ->
                    val dataListSize = dataList.size
                    // Replaced on each fetch so that the label for index i matches the record
                    // plotted at x = i.
                    allTimeDataList.apply {
                        clear()
                        addAll(dataList.map { it.time })
                    }
                    //level
                    levelDataList.postValue(dataList.mapIndexed { index, batteryRecord ->
                        ChartEntry(index.toFloat(), batteryRecord.level.toFloat())
                    })
                    //voltage
                    voltageDataList.postValue(dataList.mapIndexed { index, batteryRecord ->
                        ChartEntry(
                            index.toFloat(),
                            (batteryRecord.voltage / 1000).toFloat()
                        )
                    })
                    //current
                    currentDataList.postValue(dataList.mapIndexed { index, batteryRecord ->
                        ChartEntry(
                            index.toFloat(),
                            (batteryRecord.current / 1000).toFloat()
                        )
                    })
                    //temperature
                    temperatureList.postValue(dataList.mapIndexed { index, batteryRecord ->
                        ChartEntry(index.toFloat(), batteryRecord.temperature.toFloat())
                    })
                    //power
                    powerList.postValue(dataList.mapIndexed { index, batteryRecord ->
                        ChartEntry(index.toFloat(), batteryRecord.power.toFloat())
                    })
                    //frequency
                    if (AppConfig.isFrequencySupported()) {
                        // Frequency is published only when AppConfig.isFrequencySupported() is
                        // set. Otherwise the previous series stays.
                        frequencyDataList.postValue(dataList.mapIndexed { index, batteryRecord ->
                            val value = batteryRecord.info1?.toFloatOrNull() ?: 0.0f
                            ChartEntry(index.toFloat(), value)
                        })
                    }
                }
            }
        }
    }

    /**
     * Same as fetchData; it does not touch the tick loop.
     */
    fun gotoUpdateData() {
        fetchData()
    }

    /**
     * Axis label for the given x value: a time for every 15th point, once more than 40 points exist.
     */
    fun formatTimeInfo(value: Float): String {
        val intValue = value.toInt()

        // With 40 or fewer timestamps every label is empty.
        if (allTimeDataList.size <= 40) {
            return ""
        }

        // Only indexes that are multiples of 15 and lie inside the timestamp list get a label,
        // e.g. with 50 timestamps x = 30 shows the time of entry 30 and x = 31 shows nothing.
        // Points added by the tick loop have x past the end of the list, so they stay unlabelled.
        val timeValue = if(intValue%15==0 && allTimeDataList.size>intValue && intValue>=0){
                val timeValue = allTimeDataList[intValue]
                 // A zero or negative timestamp is shown as blank.
                 if(timeValue>0)NORMAL_MINUTE_SECOND_FORMAT.format(Date(timeValue)) else ""
        } else ""
        return timeValue
    }

    ///////////////////////////////////////////////////

    private fun gotoPrintAnimationData() {
        // The job is kept so stop() can cancel it while it sleeps in delay.
        printJob = viewModelScope.launch(Dispatchers.IO) {
            // Checked once at launch, in case stop() ran before the coroutine started.
            if (stopPrintData) {
                return@launch
            }
            // Each wait is random, from 2000 up to just under 7000 ms.
            delay((2000 + Math.random() * 5000).toLong())
            while (true) {
                animationWithLevel()
                animationWithVoltage()
                animationWithCurrent()
                animationWithTemperature()
                // Frequency is extended only when the config supports it, matching when fetchData
                // publishes it.
                if (AppConfig.isFrequencySupported()) {
                    animationWithFrequency()
                }
                // Checked after the step, so one more round of points can be built after stop();
                // the stopPrintData checks inside the steps keep those points unposted.
                if (stopPrintData) {
                    break
                }
                //continue to
                delay((2000 + Math.random() * 5000).toLong())
            }
        }
    }

    private fun animationWithLevel() {
        // Reads the last value set on the LiveData; a postValue not yet delivered to the main
        // thread is not seen, so that tick builds on the older list.
        val currentChartEntryList = levelDataList.value
        currentChartEntryList?.let {
            // Copied so the list held by the LiveData is never changed in place.
            val chartEntryDataList = ArrayList(currentChartEntryList)
            if (chartEntryDataList.isNotEmpty()) {
                //get the last item
                val lastItem = chartEntryDataList.lastOrNull()
                //create the new index&value
                val newIndex = 1 + (lastItem?.x ?: 0.0f)
                // Level is repeated unchanged; only x moves forward by 1.
                val newValue =  (lastItem?.y ?: 0.0f)
                Log.d("BatteryDataViewModel", "----show the newIndex and newValue------>>$newIndex ----${lastItem?.y}---->> $newValue")
                val chartEntryItem = ChartEntry(
                    newIndex,
                    newValue
                )
                chartEntryDataList.add(chartEntryItem)
                // Skips posting once stop() has been called, so the window stays as it was.
                if (!stopPrintData) {
                    if (chartEntryDataList.size >= 20) {
                        //try to get sub list
                        chartEntryDataList.size.run {
                            // Keeps the newest 20 points, e.g. with 21 entries this takes indexes
                            // 1 to 20.
                            val subList = chartEntryDataList.subList(this - 20, this)
                            levelDataList.postValue(subList)
                        }

                    } else {
                        levelDataList.postValue(chartEntryDataList)
                    }
                }
            }
        }

    }

    private fun animationWithVoltage() {
        val currentChartEntryList = voltageDataList.value
        currentChartEntryList?.let {
            val chartEntryDataList = ArrayList(currentChartEntryList)
            if (chartEntryDataList.isNotEmpty()) {
                //get the last item
                val lastItem = chartEntryDataList.lastOrNull()
                // The parity of the truncated clock picks whether the value drifts up or down.
                val newChartEntry = if (System.currentTimeMillis().toInt() % 2 == 0) {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * 0.002) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                } else {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * -0.002) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                }
                chartEntryDataList.add(newChartEntry)
                if (!stopPrintData) {
                    if (chartEntryDataList.size >= 20) {
                        //try to get sub list
                        chartEntryDataList.size.run {
                            val subList = chartEntryDataList.subList(this - 20, this)
                            voltageDataList.postValue(subList)
                        }

                    } else {
                        voltageDataList.postValue(chartEntryDataList)
                    }
                }
            }
        }
    }

    private fun animationWithCurrent() {
        val currentChartEntryList = currentDataList.value
        currentChartEntryList?.let {
            val chartEntryDataList = ArrayList(currentChartEntryList)
            if (chartEntryDataList.isNotEmpty()) {
                //get the last item
                val lastItem = chartEntryDataList.lastOrNull()
                val newChartEntry = if (System.currentTimeMillis().toInt() % 2 == 0) {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * 0.0002) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                } else {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * -0.0002) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                }
                chartEntryDataList.add(newChartEntry)
                if (!stopPrintData) {
                    if (chartEntryDataList.size >= 20) {
                        //try to get sub list
                        chartEntryDataList.size.run {
                            val subList = chartEntryDataList.subList(this - 20, this)
                            currentDataList.postValue(subList)
                        }

                    } else {
                        currentDataList.postValue(chartEntryDataList)
                    }
                }
            }
        }
    }

    private fun animationWithTemperature() {
        val currentChartEntryList = temperatureList.value
        currentChartEntryList?.let {
            val chartEntryDataList = ArrayList(currentChartEntryList)
            if (chartEntryDataList.isNotEmpty()) {
                //get the last item
                val lastItem = chartEntryDataList.lastOrNull()
                val newChartEntry = if (System.currentTimeMillis().toInt() % 2 == 0) {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * 0.01) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                } else {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * -0.01) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                }
                chartEntryDataList.add(newChartEntry)
                if (!stopPrintData) {
                    if (chartEntryDataList.size >= 20) {
                        //try to get sub list
                        chartEntryDataList.size.run {
                            val subList = chartEntryDataList.subList(this - 20, this)
                            temperatureList.postValue(subList)
                        }

                    } else {
                        temperatureList.postValue(chartEntryDataList)
                    }
                }
            }

        }

    }


    private fun animationWithFrequency() {
        val currentChartEntryList = frequencyDataList.value
        currentChartEntryList?.let {
            val chartEntryDataList = ArrayList(currentChartEntryList)
            if (chartEntryDataList.isNotEmpty()) {
                //get the last item
                val lastItem = chartEntryDataList.lastOrNull()
                val newChartEntry = if (System.currentTimeMillis().toInt() % 2 == 0) {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * 0.02) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                } else {
                    ChartEntry(
                        1 + (lastItem?.x ?: 0.0f),
                        ((1+Math.random() * -0.02) * (lastItem?.y ?: 0.0f)).toFloat()
                    )
                }
                chartEntryDataList.add(newChartEntry)
                if (!stopPrintData) {
                    if (chartEntryDataList.size >= 20) {
                        //try to get sub list
                        chartEntryDataList.size.run {
                            val subList = chartEntryDataList.subList(this - 20, this)
                            frequencyDataList.postValue(subList)
                        }

                    } else {
                        frequencyDataList.postValue(chartEntryDataList)
                    }
                }
            }
        }
    }

    fun start() {
        // Cleared before launching, since the loop returns at once while the flag is true.
        stopPrintData = false
        gotoPrintAnimationData()
    }

    fun stop() {
        // Setting the flag also covers a loop that is mid-step when the cancel arrives.
        stopPrintData = true
        printJob?.cancel()
    }

    /**
     * Cached total battery capacity, loaded on first prediction.
     */
    private var batteryTotalCapacity = 0


}
