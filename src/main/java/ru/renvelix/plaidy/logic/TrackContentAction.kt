package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking user requesting playback of audiobook content..
 */
class TrackContentAction(private val manager: AudiobookPlaybackManager) : Action {

    /**
     * Uses the manager's context, so it does not depend on any view.
     */
    override fun run() {
        // Only records the analytics event and does not start playback.
        UserActions.SELECT_CONTENT.track(manager.context)
    }
}
