/*
 * Keeps per-device frequency totals in shared fields that load() recomputes by counting the cpuN
 * folders and summing each core's limits. Both isReadable and cpuUsage call load() before they use
 * those fields.
 */
package app.cpu

import java.io.File

/**
 * Reads CPU frequencies (kHz) from sysfs. cpuMaxFrequency and cpuMinFrequency are totals over all
 * cores, so that they compare with the summed current frequency of every core.
 */
object CpuFrequencyReader {
    var coreCount: Int = 0
    var cpuMaxFrequency: Long = 0
    var cpuMinFrequency: Long = 0

    fun load() {
        // listFiles returns null when the folder can't be listed, which leaves zero cores and zero
        // totals.
        val cores = File("/sys/devices/system/cpu").listFiles { f -> f.name.matches(Regex("cpu\\d+")) }
        coreCount = cores?.size ?: 0
        var max = 0L
        var min = 0L
        for (index in 0 until coreCount) {
            max += readFrequency("/sys/devices/system/cpu/cpu$index/cpufreq/cpuinfo_max_freq")
            min += readFrequency("/sys/devices/system/cpu/cpu$index/cpufreq/cpuinfo_min_freq")
        }
        cpuMaxFrequency = max
        cpuMinFrequency = min
    }

    /** The number in the file, or 0 when it can't be read. */
    fun readFrequency(path: String): Long = try {
        File(path).readText().trim().toLong()
    } catch (e: Exception) {
        0L
    }

    /** Whether the device exposes readable CPU frequencies; checked once. */
    val isReadable: Boolean by lazy {
        load()
        readFrequency("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq") > 0 && cpuMaxFrequency > cpuMinFrequency
    }

    /** Where the summed current frequency of all cores lies between the totals of min and max, in percent. */
    fun cpuUsage(): Int {
        load()
        var current = 0L
        for (index in 0 until coreCount) {
            current += readFrequency("/sys/devices/system/cpu/cpu$index/cpufreq/scaling_cur_freq")
        }
        // Example: four cores at 300000 to 2000000 kHz give totals of 1200000 and 8000000, and a
        // current sum of 4600000 yields 3400000 * 100 / 6800000 = 50. A range of 0 returns 0
        // instead of dividing.
        val range = cpuMaxFrequency - cpuMinFrequency
        if (range <= 0) return 0
        return ((current - cpuMinFrequency).coerceIn(0, range) * 100 / range).toInt()
    }
}
