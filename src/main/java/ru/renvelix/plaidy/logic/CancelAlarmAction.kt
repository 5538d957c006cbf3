/*
 * Cancels the alarm scheduled with the timer's alarm intent.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action

internal class CancelAlarmAction(private val sleepTimer: TimerService) : Action {

    override fun run() {
        sleepTimer.alarmManager.cancel(sleepTimer.alarmIntent)
    }
}
