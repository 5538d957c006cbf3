/*
 * Records a playback-seek analytics event using the manager's context; run performs no seeking
 * itself.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking seek of audiobook.
 */
class PlaybackSeekAction(private val manager: AudiobookPlaybackManager) : Action {

    override fun run() {
        UserActions.PLAYBACK_SEEK.track(manager.context)
    }
}
