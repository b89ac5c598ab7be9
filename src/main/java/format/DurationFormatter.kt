package format

import java.util.Locale

/**
 * Time texts: a minute of the day as "HH:mm", and durations as "1h 05m" or "45m".
 */
object DurationFormatter {
    /** 1390 gives "23:10". */
    @JvmStatic
    fun formatMinutes(minuteOfDay: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", minuteOfDay / 60, minuteOfDay % 60)

    /** A duration in hours: 1.5 gives "1h 30m". */
    @JvmStatic
    fun formatTime(hours: Double): String = formatDuration((hours * 3_600_000).toLong())

    /** A duration in milliseconds: 3_900_000 gives "1h 05m", 2_700_000 gives "45m". */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val minutes = millis / 60_000
        return if (minutes >= 60) {
            String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60)
        } else {
            String.format(Locale.getDefault(), "%dm", minutes)
        }
    }

    @JvmStatic
    fun format(millis: Long): String = formatDuration(millis)
}
