package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Action, playing the next part of the audiobook from its start, if there is one.
 */
class PlayNextPartAction(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    /**
     * Plays nextPart from its start. When there is no next part,
     * it completes without doing anything.
     */
    override fun apply(timelineInfo: Any): Completable =
            (timelineInfo as AudiobookTimelineInfo)
                    .nextPart
                    ?.let { manager.startPlayback(timelineInfo.audiobook, it, 0L, isShowingPlayer = true) } ?: Completable.complete()
}
