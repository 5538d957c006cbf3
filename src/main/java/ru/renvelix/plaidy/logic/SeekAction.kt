package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Action, seeking player to some position of the current part of [AudiobookTimelineInfo], if the position lies within the part.
 */
class SeekAction(private val manager: AudiobookPlaybackManager,
                 private val position: Long) : Function<Any, Completable> {

    /**
     * Both bounds are inclusive. For a part of duration 60000, positions 0 through 60000 seek and
     * 60001 does nothing.
     */
    override fun apply(timeline: Any): Completable =
            if (position >= 0 && position <= (timeline as AudiobookTimelineInfo).lastPart.duration) {
                manager.startPlayback(timeline.audiobook, timeline.lastPart, position, isShowingPlayer = true)
            } else {
                // Out-of-range positions complete silently without an error.
                Completable.complete()
            }
}
