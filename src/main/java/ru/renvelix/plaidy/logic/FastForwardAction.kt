/*
 * Records a fast-forward analytics event with the manager's context each time run is called;
 * nothing else happens.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking fast-forwarding the player.
 */
internal class FastForwardAction(private val manager: AudiobookPlaybackManager) : Action {

    override fun run() {
        UserActions.PLAYBACK_FAST_FORWARD.track(manager.context)
    }
}
