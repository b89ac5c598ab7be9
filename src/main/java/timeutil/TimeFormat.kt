package timeutil

import java.text.SimpleDateFormat
import java.util.Locale

/** Time of day with seconds, e.g. 14:05:09; the locale is fixed at class load. */
@JvmField
val NORMAL_MINUTE_SECOND_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
