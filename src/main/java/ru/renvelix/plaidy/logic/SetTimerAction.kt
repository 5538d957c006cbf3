/*
 * Records a timer-set analytics event with the duration in whole minutes, truncated, e.g. 90,000
 * ms is logged as 1.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions
import java.util.concurrent.TimeUnit

class SetTimerAction(private val sleepTimer: TimerService, private val timerTimeMillis: Long) : Action {

    override fun run() {
        UserActions.TIMER_SET.track(sleepTimer.context,
                "timer_minutes" to TimeUnit.MILLISECONDS.toMinutes(timerTimeMillis).toInt())
    }
}
