package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.touchin.roboswag.components.a.b_2
import ru.touchin.roboswag.components.a.c
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils

class BookmarkDelegate(
        lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
        private val dataService: AudiobookRepository,
        private val listenService: AudiobookPlaybackManager
) : c<b_2, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): b_2 {
        return BookmarkViewHolder(
                lifecycleBindable = parentLifecycleBindable,
                dataService = dataService,
                listenService = listenService,
                itemView = UiUtils.inflate(R.layout.item_bookmark, parent)
        )
    }

    /**
     * The holder and item casts hold only because a(item) accepts just Bookmark.
     */
    override fun a(holder: b_2, item: Any) {
        val bookmarkHolder = holder as BookmarkViewHolder
        val bookmark = item as Bookmark
        bookmarkHolder.titleView.text = TimeFormatter.formatDurationMillis(bookmark.position)
        // The options button opens a popup menu with the remove choice.
        ClickUtils.setOnClickAction(
                bookmarkHolder.optionsButton,
                BookmarkViewHolder.ShowOptionsAction(bookmarkHolder, bookmark)
        )
        // A click on the whole row removes the bookmark directly, without the menu.
        ClickUtils.setOnClickAction(
                bookmarkHolder.itemView,
                BookmarkViewHolder.RemoveBookmarkAction(bookmarkHolder, bookmark)
        )
    }

    /**
     * Only Bookmark items are handled by this delegate.
     */
    override fun a(item: Any): Boolean = item is Bookmark
}
