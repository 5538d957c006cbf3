/*
 * Moves playback back by PlayerTimeouts.timeoutMillis, stepping into the previous part's tail when
 * the current position is too early, and always shows the player.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Function planning seek of audiobook to the previous checkpoint.
 */
internal class RewindPlanner(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    override fun apply(timelineInfo: Any): Completable = with(timelineInfo as AudiobookTimelineInfo) {
        when {
            listenedPosition >= PlayerTimeouts.timeoutMillis -> manager.startPlayback(
                    audiobook, lastPart, listenedPosition - PlayerTimeouts.timeoutMillis, isShowingPlayer = true)
            // The previous part starts that far before its end, clamped at zero: a 20000 part with
            // a 30000 step starts at 0.
            previousPart != null -> manager.startPlayback(
                    audiobook, previousPart, maxOf(0L, previousPart.duration - PlayerTimeouts.timeoutMillis),
                    isShowingPlayer = true)
            else -> manager.startPlayback(
                    audiobook, lastPart, 0, isShowingPlayer = true)
        }
    }
}
