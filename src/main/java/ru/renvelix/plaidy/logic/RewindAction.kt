/*
 * Records a playback-rewind analytics event with the manager's context each time run is called.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking rewind.
 */
internal class RewindAction(private val manager: AudiobookPlaybackManager) : Action {

    override fun run() {
        UserActions.PLAYBACK_REWIND.track(manager.context)
    }
}
