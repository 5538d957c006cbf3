/*
 * Sets a one-shot alarm that fires the timer's alarm intent after the given delay, and returns the
 * absolute elapsed-realtime moment it fires, which the caller stores.
 */
package ru.renvelix.plaidy.logic

import android.app.AlarmManager
import android.os.SystemClock
import java.util.concurrent.Callable

class ScheduleAlarmCallable(private val sleepTimer: TimerService, private val delayMillis: Long) : Callable<Long> {

    override fun call(): Long {
        // The result is absolute, e.g. now 10,000 + a delay of 60,000 gives 70,000.
        val timerTime = SystemClock.elapsedRealtime() + delayMillis
        sleepTimer.alarmManager.set(AlarmManager.ELAPSED_REALTIME, timerTime, sleepTimer.alarmIntent)
        return timerTime
    }
}
