/*
 * Stores the alarm time in the playback preferences, turning it into a completable the timer chain
 * flat-maps.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class SaveTimerFunction(private val sleepTimer: TimerService) : Function<Long, CompletableSource> {

    override fun apply(settedTimerValue: Long): CompletableSource {
        return sleepTimer.preferences.nextTimerMillis.set(settedTimerValue)
    }
}
