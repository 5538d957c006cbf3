package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.database.Bookmark

/**
 * Action, transforming part into [Completable], playing it in a player, considering bookmark's position.
 * This action tracks analytics event for last/non-last bookmarks.
 */
class PartBookmarkLoader(val manager: AudiobookPlaybackManager,
                         val bookmark: Bookmark) : Function<Any, Completable> {

    /**
     * Playback and tracking run merged, so neither waits for the other. Each bookmark-list
     * emission tracks the event again, and if the observable never completes, the merged
     * Completable never completes either.
     */
    override fun apply(part: Any): Completable = manager
            .dataService
            .getAudiobook((part as AudiobookPart).audiobookId)
            .flatMapCompletable(PartPlayAction(this, part))
            .mergeWith(manager
                    .dataService
                    .observeBookmarks(part.audiobookId)
                    .flatMapCompletable(LastBookmarkChecker(this)))
}
