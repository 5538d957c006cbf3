package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository

class BookmarksAdapter(
        lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
        dataService: AudiobookRepository,
        listenService: AudiobookPlaybackManager
) : PaddedListAdapter(lifecycleBindable) {

    /**
     * Delegates are registered in this order; bookmarks and chapters are told apart by item type.
     */
    init {
        a(BookmarkDelegate(lifecycleBindable, dataService, listenService))
        a(ChapterDelegate(lifecycleBindable))
    }
}
