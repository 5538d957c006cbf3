package ru.renvelix.plaidy.logic

import io.reactivex.functions.Function

class SaveTimerFunction(private val sleepTimer: TimerService) : Function<Long, Any> {

    override fun apply(settedTimerValue: Long): Any {
        // The countdown subtracts elapsedRealtime from this value, so it must be on that clock.
        return sleepTimer.preferences.nextTimerMillis.set(settedTimerValue)
    }
}
