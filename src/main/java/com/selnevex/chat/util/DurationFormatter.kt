package com.selnevex.chat.util

import java.util.Locale

/**
 * Formats call durations ("mm:ss", or "h:mm:ss" from one hour on) and message times.
 */
object DurationFormatter {
    /** Hours and minutes of a time of day, e.g. "09:41". */
    const val FORMAT_TIME = "HH:mm"

    /** A duration in milliseconds: 65000 gives "01:05", 3725000 gives "1:02:05". */
    @JvmStatic
    fun format(millis: Long): String {
        val totalSeconds = (if (millis < 0) 0 else millis) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /** A point in time (milliseconds since the epoch) in the given SimpleDateFormat pattern. */
    @JvmStatic
    fun format(timestamp: Long, pattern: String): String = DateUtils.formatTimestamp(timestamp, pattern)
}
