/*
 * Records a timer-reset analytics event, tagged with whether the user reset it, when run as an Rx
 * action.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

internal class ResetTimerAction(private val sleepTimer: TimerService, private val isResetByUser: Boolean) : Action {

    override fun run() {
        UserActions.TIMER_RESET.track(sleepTimer.context,
                "is_reset_by_user" to isResetByUser)
    }
}
