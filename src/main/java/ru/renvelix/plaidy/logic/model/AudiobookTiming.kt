/*
 * Holds millisecond timings of an audiobook and its latest listened part, and derives progress and
 * remaining values from them once, at construction.
 */
package ru.renvelix.plaidy.logic.model

import java.util.concurrent.TimeUnit

data class AudiobookTiming(val duration: Long,
                           val listenedMillis: Long,
                           val latestListenPartDuration: Long,
                           val latestListenPartPositionMillis: Long) {

    val remainingMillis = duration - listenedMillis
    /**
     * Whole percent, truncated: 150000 of 600000 ms gives 25.
     */
    val listenedProgress = (listenedMillis * 100f / duration).toInt()
    /**
     * Rounds up to whole minutes: 450000 ms remaining is 7.5 minutes, giving 8.
     */
    val remainingMinutes = Math.ceil(remainingMillis / TimeUnit.MINUTES.toMillis(1).toDouble()).toLong()
    val latestListenedPartLastSeconds = TimeUnit.MILLISECONDS.toSeconds(latestListenPartPositionMillis)
    val latestListenedPartRemainingSeconds = TimeUnit.MILLISECONDS.toSeconds(latestListenPartDuration) - latestListenedPartLastSeconds
}
