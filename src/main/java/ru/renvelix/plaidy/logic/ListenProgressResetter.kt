package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Function, transforming [AudiobookTimelineInfo] into [Completable] saving listen progress of an audiobook at the start of its first part.
 */
class ListenProgressResetter(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    /**
     * Only saves progress. Nothing here starts, stops or seeks the player.
     */
    override fun apply(timelineInfo: Any): Completable =
            with(timelineInfo as AudiobookTimelineInfo) {
                // Resets progress to the start of the first part and discards the current listened
                // position.
                manager
                        .dataService
                        .saveListenProgress(audiobook, firstPart, 0L)
            }
}
