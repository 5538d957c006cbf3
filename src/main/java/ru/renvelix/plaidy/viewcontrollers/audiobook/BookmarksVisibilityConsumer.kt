/*
 * Switches between the bookmarks list and its empty view on each emitted bookmark list. A
 * non-empty list shows the RecyclerView, and an empty one shows only the empty view.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.utils.setVisible

internal class BookmarksVisibilityConsumer(
        private val controller: AudiobookDetailsViewController
) : Consumer<List<Bookmark>> {

    override fun accept(it: List<Bookmark>) {
        controller.recyclerViewBookmarks.setVisible(it.size > 0)
        controller.emptyBookmarksView.setVisible(it.size == 0)
    }
}
