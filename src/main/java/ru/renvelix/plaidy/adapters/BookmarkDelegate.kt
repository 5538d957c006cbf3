/*
 * Adapter delegate for Bookmark items. a(item) claims bookmarks. a(parent) inflates a
 * BookmarkViewHolder that shares the repository and the playback manager. a(holder, item) fills
 * the row and wires its two click actions.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class BookmarkDelegate(
        lifecycleBindable: LifecycleBindable,
        private val dataService: AudiobookRepository,
        private val listenService: AudiobookPlaybackManager
) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): BindableViewHolder {
        return BookmarkViewHolder(
                lifecycleBindable = parentLifecycleBindable,
                dataService = dataService,
                listenService = listenService,
                itemView = UiUtils.inflate(R.layout.item_bookmark, parent)
        )
    }

    /**
     * Both casts throw ClassCastException if called with a holder or item that this delegate did
     * not create or claim.
     */
    override fun a(holder: BindableViewHolder, item: Any) {
        val bookmarkHolder = holder as BookmarkViewHolder
        val bookmark = item as Bookmark
        // The row title is the bookmark's position shown as a duration, with position read as
        // milliseconds.
        bookmarkHolder.titleView.text = TimeFormatter.formatDurationMillis(bookmark.position)
        // The options button opens the popup menu. The whole row runs RemoveBookmarkAction, so
        // taps anywhere outside the button take that path.
        ClickUtils.setOnClickAction(
                bookmarkHolder.optionsButton,
                BookmarkViewHolder.ShowOptionsAction(bookmarkHolder, bookmark)
        )
        ClickUtils.setOnClickAction(
                bookmarkHolder.itemView,
                BookmarkViewHolder.RemoveBookmarkAction(bookmarkHolder, bookmark)
        )
    }

    override fun a(item: Any): Boolean = item is Bookmark
}
