/*
 * Builds a screen with two lists for the current audiobook: its parts, and its bookmarks grouped
 * under the parts they belong to. Both lists are fed from audiobookObservable through switchMap,
 * so only the data streams of the audiobook it emitted last stay active. Each subscription is tied
 * to the controller's lifetime through untilDestroy. The first emission of each list is reported
 * as an analytics view event with its item count.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.adapters.AudiobookPartsAdapter
import ru.renvelix.plaidy.adapters.BookmarksAdapter
import ru.renvelix.plaidy.logic.analytics.ViewEvent
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.utils.setVisible
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.core.observables.collections.ObservableList

class AudiobookSectionsViewController(
        creationContext: CreationContext,
        savedState: Bundle?
) : BaseAudiobookViewController(creationContext, savedState) {

    override val screenName: String get() = "audiobook_bookmarks"

    init {
        setContentView(R.layout.view_controller_audiobook_sections)
        initializePartsSection()
        initializeBookmarksSection()
    }

    /**
     * The adapter is bound to partsList once. Later emissions replace that list's items, not the
     * adapter's source.
     */
    private fun initializePartsSection() {
        val partsList = ObservableList<AudiobookPart>()
        val recyclerViewAudiobookParts = findViewById<RecyclerView>(R.id.audiobook_contents_list)
        val partsAdapter = AudiobookPartsAdapter(this, logic.player, logic.playlistService, logic.listenService)
        recyclerViewAudiobookParts.adapter = partsAdapter
        partsAdapter.setItems(partsList)
        // Captured by the consumer, so only the first emitted parts list is tracked, even after
        // switching audiobooks.
        var firstLoad = false
        untilDestroy(
                audiobookObservable
                        .switchMap { audiobook ->
                            logic.dataService.observeAudiobookPartsOf(audiobook)
                        },
                Consumer { parts ->
                    if (!firstLoad) {
                        ViewEvent.AUDIOBOOK_CONTENTS.track(activity, "contents_count" to parts.size)
                        firstLoad = true
                    }
                    partsList.setItems(parts)
                }
        )
    }

    private fun initializeBookmarksSection() {
        val placeholder = findViewById<View>(R.id.audiobook_bookmarks_empty_placeholder)
        addNonScrollableView(placeholder)
        findViewById<View>(R.id.audiobook_bookmarks_placeholder_background).apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            background = BookmarkDrawable(activity)
        }
        // Mixed list: each AudiobookPart that has bookmarks, followed directly by those bookmarks.
        val bookmarksList = ObservableList<Any>()
        val recyclerView = findViewById<RecyclerView>(R.id.audiobook_bookmarks_list)
        val bookmarksAdapter = BookmarksAdapter(this, logic.dataService, logic.listenService)
        recyclerView.adapter = bookmarksAdapter
        bookmarksAdapter.setItems(bookmarksList)
        var firstLoad = false

        untilDestroy(
                audiobookObservable
                        .switchMap { audiobook ->
                            Observable.combineLatest(
                                    logic.dataService.observeAudiobookPartsOf(audiobook),
                                    logic.dataService.observeBookmarks(audiobook.id),
                                    BiFunction<List<AudiobookPart>, List<Bookmark>, List<Any>> { audiobookParts, audiobookBookmarks ->
                                        // Has no effect: the resulting list is not used.
                                        if (audiobookParts.size < 2) listOf(audiobookBookmarks)
                                        // Pairs each part with the bookmarks whose audiobookPartId
                                        // matches it, drops parts with none, then flattens. For
                                        // example, parts A and B with a single bookmark b1 on A
                                        // give [A, b1]. Bookmarks matching no part are left out.
                                        audiobookParts.map { part ->
                                            Pair(part, audiobookBookmarks.filter { it.audiobookPartId == part.id })
                                        }.filter { !it.second.isEmpty() }
                                                .flatMap { listOf(it.first) + it.second }
                                    }
                            )
                        },
                Consumer { bookmarks ->
                    if (!firstLoad) {
                        // Counts only Bookmark items, because the list also holds the part
                        // entries.
                        val bookmarksCount = bookmarks.filterIsInstance<Bookmark>().size
                        ViewEvent.AUDIOBOOK_BOOKMARKS.track(activity, "bookmarks_count" to bookmarksCount)
                        firstLoad = true
                    }
                    bookmarksList.setItems(bookmarks)
                    // Runs on every emission, so the placeholder reappears whenever the list
                    // becomes empty.
                    recyclerView.setVisible(!bookmarks.isEmpty())
                    placeholder.setVisible(bookmarks.isEmpty())
                }
        )
    }
}
