/*
 * Padded list of bookmarks and chapters. Each element is drawn by whichever delegate claims its
 * type, Bookmark or AudiobookPart.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.touchin.roboswag.components.utils.LifecycleBindable

class BookmarksAdapter(
        lifecycleBindable: LifecycleBindable,
        dataService: AudiobookRepository,
        listenService: AudiobookPlaybackManager
) : PaddedListAdapter(lifecycleBindable) {

    init {
        addDelegate(BookmarkDelegate(lifecycleBindable, dataService, listenService))
        addDelegate(ChapterDelegate(lifecycleBindable))
    }
}
