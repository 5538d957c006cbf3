package ru.renvelix.plaidy.logic

import io.reactivex.functions.Function

/**
 * Action, which finds if a bookmark exists for current part at current listened position. Otherwise, a new bookmark is created.
 */
internal class PartTimelineLookup(private val manager: AudiobookPlaybackManager) : Function<Any, Any> {

    /**
     * The cast throws ClassCastException if anything but an AudiobookTimelineInfo reaches this
     * step, and the error goes to the stream rather than returning a value.
     */
    override fun apply(timelineInfo: Any): Any = with(timelineInfo as AudiobookTimelineInfo) {
        manager
                .dataService
                .findOrCreateBookmark(lastPart, listenedPosition)
    }
}
