/*
 * Samples the battery from the broadcast intent and BatteryManager, converts voltage and current
 * to common units, derives power and a CPU frequency percentage, and stores one BatteryRealInfo
 * row. Nothing is written or read until database is assigned; the read helpers then return null.
 */
package app.battery.db

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import androidx.lifecycle.LiveData
import config.AppConfig
import app.cpu.CpuFrequencyReader
import hb.online.battery.manager.db.AppDatabase
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs

object BatteryRecorder {
    @JvmField
    var database: AppDatabase? = null

    val queryLock: ReentrantLock = ReentrantLock()

    val cacheLock: ReentrantLock = ReentrantLock()

    val writeLock: ReentrantLock = ReentrantLock()

    val syncLock: ReentrantLock = ReentrantLock()

    fun recordBattery(context: Context?, intent: Intent?, type: Int) {
        if (context == null || intent == null) return

        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        val level = try {
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (ignored: RuntimeException) {
            // Falls back to the intent's level extra, or 0, when the capacity property throws.
            intent.getIntExtra("level", 0)
        }

        val voltageRaw = intent.getIntExtra("voltage", 0).toDouble()
        // Readings below 10 are taken as volts and scaled to millivolts, e.g. 4 becomes 4000.
        val voltage = if (voltageRaw < 10) voltageRaw * 1000 else voltageRaw

        var current = 0.0
        try {
            var i = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
            // Int.MIN_VALUE means the device does not report the current: it counts as 0.
            if (i == Int.MIN_VALUE) i = 0
            // A negative reading is made positive, so charging and discharging both store a
            // magnitude.
            if (i < 0) i /= -1
            // Divides by 1000, e.g. 1500000 gives 1500; a result under 10, such as 5000 giving
            // 5.0, is multiplied back to 5000.
            current = i * 1.0 / 1000
            if (current < 10) current *= 1000
        } catch (ignored: RuntimeException) {
        }

        // The extra is in tenths of a degree: 305 gives 30.5.
        val temperature = intent.getIntExtra("temperature", 0) / 10.0
        // Millivolts times milliamps over a million gives watts: 4000 × 1500 / 1e6 = 6.0.
        val power = voltage * current / 1_000_000.0

        // 当前 CPU 频率在最小/最大频率区间内的百分比
        var percent = 0L
        if (AppConfig.isCpuFrequencyReadable()) {
            CpuFrequencyReader.load()
            val cpuNum = CpuFrequencyReader.coreCount
            var out = 0L
            if (cpuNum > 0) {
                for (index in 0 until cpuNum) {
                    // out sums the current frequency of every core.
                    out += CpuFrequencyReader.readFrequency(
                        "/sys/devices/system/cpu/cpu" + index + "/cpufreq/scaling_cur_freq"
                    )
                }
            }
            val cpuMax = CpuFrequencyReader.cpuMaxFrequency
            val cpuMin = CpuFrequencyReader.cpuMinFrequency
            val difference = (cpuMax - cpuMin)
            if (difference > 0) {
                val pos = (out - cpuMin)
                // percent stays 0 unless out lies between min and max; with min 300, max 2000 and
                // out 1150 it is 850 × 100 / 1700 = 50.
                if (pos >= 0 && (cpuMax - out) >= 0) {
                    percent = (pos * 100) / difference
                }
            }
        }

        val realInfo: BatteryRealInfo = BatteryRealInfo(
            0,
            System.currentTimeMillis(),
            voltage,
            current,
            temperature,
            power,
            level.toDouble(),
            "" + percent,
            "",
            ""
        )

        // Holding writeLock across the read and the insert stops two concurrent calls from both
        // passing the five-second check.
        writeLock.lock()
        try {
            val chargeDao = database?.batteryChargeDao()
            val lastRealInfo = chargeDao?.latestRealInfo
            // 与上一条记录间隔不超过 5 秒时不再写入
            if (lastRealInfo == null || abs(lastRealInfo.time - realInfo.time) > 5 * 1000L) {
                database?.batteryChargeDao()?.insertRealInfo(realInfo)
            }
        } finally {
            writeLock.unlock()
        }
    }

    fun observeLatest(): LiveData<MutableList<BatteryRealInfo>>? {
        database?.let { db ->
            return db.batteryChargeDao().getRealInfoLast()
        }
        return null
    }

    fun loadLatest(): MutableList<BatteryRealInfo>? {
        database?.let { db ->
            return db.batteryChargeDao().loadRealInfoLast()
        }
        return null
    }

    fun loadSince(time: Long): MutableList<BatteryRealInfo>? {
        database?.let { db ->
            return db.batteryChargeDao().loadRealInfoAfter(time)
        }
        return null
    }
}
