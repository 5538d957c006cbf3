/*
 * Moves playback forward by PlayerTimeouts.timeoutMillis, spilling into the next part when the
 * current one has too little left, and always shows the player.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * Function planning seek of audiobook to the next checkpoint.
 */
internal class FastForwardPlanner(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    override fun apply(timelineInfo: Any): Completable = with(timelineInfo as AudiobookTimelineInfo) {
        when {
            remainingDuration >= PlayerTimeouts.timeoutMillis -> manager.startPlayback(
                    audiobook, lastPart, listenedPosition + PlayerTimeouts.timeoutMillis, isShowingPlayer = true)
            // Carries the overshoot into the next part, capped at its duration: if the step were
            // 30000 with 10000 remaining, playback starts 20000 into the next part.
            nextPart != null -> manager.startPlayback(
                    audiobook, nextPart, minOf(nextPart.duration, PlayerTimeouts.timeoutMillis - remainingDuration),
                    isShowingPlayer = true)
            else -> manager.startPlayback(
                    audiobook, lastPart, lastPart.duration, isShowingPlayer = true)
        }
    }
}
