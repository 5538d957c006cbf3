package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking seek to next part of the audiobook.
 */
class NextAction(private val manager: AudiobookPlaybackManager) : Action {

    override fun run() {
        // Only records the analytics event.
        UserActions.PLAYBACK_NEXT.track(manager.context)
    }
}
