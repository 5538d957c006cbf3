package ru.renvelix.plaidy.logic

import io.reactivex.Single
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Bookmark

/**
 * Action, which finds if a bookmark exists for current part at current listened position. Otherwise, a new bookmark is created.
 */
internal class BookmarkFinder(private val manager: AudiobookPlaybackManager) : Function<Any, Single<Bookmark>> {

    /**
     * The cast throws ClassCastException if anything but an AudiobookTimelineInfo reaches this
     * step, and the error goes to the stream rather than returning a value.
     */
    override fun apply(timelineInfo: Any): Single<Bookmark> = with(timelineInfo as AudiobookTimelineInfo) {
        // The part listened last and the position in it, which is 0 when the saved part was not
        // found.
        manager
                .dataService
                .findOrCreateBookmark(lastPart, listenedPosition)
    }
}
