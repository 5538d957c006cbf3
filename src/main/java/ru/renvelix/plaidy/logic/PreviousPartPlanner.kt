package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Function planning seek of audiobook to the previous part (does not check audiobook timeline position).
 */
class PreviousPartPlanner(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    override fun apply(timelineInfo: Any): Completable = with(timelineInfo as AudiobookTimelineInfo) {
        when {
            // When there is no previous part, this restarts the current part from 0.
            previousPart != null -> manager.startPlayback(audiobook, previousPart, 0L, isShowingPlayer = true)
            else -> manager.startPlayback(audiobook, lastPart, 0L, isShowingPlayer = true)
        }
    }
}
