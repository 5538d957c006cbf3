package ru.renvelix.plaidy.logic

import android.app.AlarmManager
import android.os.SystemClock
import java.util.concurrent.Callable

class ScheduleAlarmCallable(private val sleepTimer: TimerService, private val triggerTime: Long) : Callable<Long> {

    override fun call(): Long {
        // triggerTime is a delay; the result is absolute, e.g. now 10,000 + 60,000 gives 70,000.
        val timerTime = SystemClock.elapsedRealtime() + triggerTime
        sleepTimer.alarmManager.set(AlarmManager.ELAPSED_REALTIME, timerTime, sleepTimer.alarmIntent)
        return timerTime
    }
}
