/*
 * Turns durations into display text: seconds or milliseconds become clock-style strings, and a
 * count of minutes becomes localized hours-and-minutes text.
 */
package ru.renvelix.plaidy.utils

import android.content.Context
import ru.renvelix.plaidy.R
import kotlin.math.max

object TimeFormatter {

    fun formatDurationSeconds(totalDurationSec: Long): String {

        // Example: 3725 s gives 1 h, remainder 125, 2 min, 5 s, so 1:02:05; 125 s gives 02:05.
        val durationHours = totalDurationSec / 3600
        val durationHoursRemainder = totalDurationSec % 3600
        val durationMinutes = durationHoursRemainder / 60
        val durationSeconds = durationHoursRemainder % 60

        return if (durationHours > 0) {
            String.format("%d:%02d:%02d", durationHours, durationMinutes, durationSeconds)
        } else {
            String.format("%02d:%02d", durationMinutes, durationSeconds)
        }
    }

    fun formatDurationMillis(totalDurationMil: Long): String {
        // Integer division truncates, so 1999 ms shows as 00:01.
        val totalDurationSec: Long = totalDurationMil / 1000
        return formatDurationSeconds(totalDurationSec)
    }

    fun formatTimeLeft(remainedTime: Long, context: Context): String {
        // Input is in minutes, so 90 gives 1 hour and 30 minutes.
        val hours = remainedTime / 60
        // Without hours, minutes never drop below 1, so 0 shows 1 minute; 120 shows 2 h 0 min.
        val minutes = if (hours > 0) remainedTime % 60 else max(1L, remainedTime % 60)

        return if (hours > 0) {
            context.getString(R.string.library_hours_and_minutes_left_format, hours, minutes)
        } else {
            context.getString(R.string.library_minutes_left_format, minutes)
        }
    }
}
