/*
 * Records a bookmark-selection analytics event, passing the flag computed by LastBookmarkChecker
 * as the is_last parameter.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.analytics.UserActions

/**
 * Action tracking user's requesting playback of a bookmark.
 */
internal class BookmarkSelectAction(private val checker: LastBookmarkChecker,
                                    private val isLast: Boolean) : Action {

    override fun run() {
        // The context comes through the checker's loader and its manager.
        UserActions.SELECT_BOOKMARK.track(checker.loader.manager.context,
                "is_last" to isLast)
    }
}
