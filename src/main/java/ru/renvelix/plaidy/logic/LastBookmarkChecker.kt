package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Bookmark

/**
 * Action, that returns [Completable] tracking selection of the bookmark, noting whether it is the last one of the audiobook.
 */
internal class LastBookmarkChecker(val loader: PartBookmarkLoader) : Function<Any, Completable> {

    /**
     * Only a non-List input throws at the cast; the element type is not checked there.
     */
    override fun apply(bookmarks: Any): Completable {
        // Compares with the final list element, so an empty list gives false. The result depends
        // on the order in which the data service returns bookmarks.
        val isLast = (bookmarks as List<Bookmark>).lastOrNull() == loader.bookmark
        // Tracking is deferred until subscription, so nothing is recorded when only the
        // Completable is built.
        return Completable.fromAction(BookmarkSelectAction(this, isLast))
    }
}
