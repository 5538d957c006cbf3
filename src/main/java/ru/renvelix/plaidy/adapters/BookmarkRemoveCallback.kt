/*
 * When invoked, asks the holder's dataService to remove this bookmark and passes the result to
 * holder.untilDestroy.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.database.Bookmark

class BookmarkRemoveCallback(private val holder: BookmarkViewHolder, private val bookmark: Bookmark) : () -> Unit {

    override fun invoke() {
        holder.untilDestroy(holder.dataService.removeBookmark(bookmark))
    }
}
