/*
 * Checks TimeFormatter. Hours appear only when non-zero and are not padded, while minutes and
 * seconds always have two digits. Milliseconds are truncated, so 1999 ms shows 00:01 and
 * 36,000,000 ms shows 10:00:00.
 */
package ru.renvelix.plaidy.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatterTest {

    @Test
    fun durationsShowHoursOnlyWhenThereAreAny() {
        assertEquals("1:02:05", TimeFormatter.formatDurationSeconds(3725))
        assertEquals("02:05", TimeFormatter.formatDurationSeconds(125))
        assertEquals("00:00", TimeFormatter.formatDurationSeconds(0))
    }

    @Test
    fun millisecondsAreTruncatedToWholeSeconds() {
        assertEquals("00:01", TimeFormatter.formatDurationMillis(1999))
        assertEquals("10:00:00", TimeFormatter.formatDurationMillis(36_000_000))
    }
}
