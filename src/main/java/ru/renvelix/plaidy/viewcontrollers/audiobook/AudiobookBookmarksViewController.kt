/*
 * Shows an audiobook's bookmarks grouped under the parts they belong to, with a placeholder when
 * there are none and a button that adds a bookmark to the current audiobook. For each audiobook
 * emitted by audiobookObservable, its parts and stored bookmarks are merged by the BiFunction into
 * one flat list of parts and bookmarks. That list replaces the items of an ObservableList that the
 * adapter was bound to once during setup. The consumer also switches between list and placeholder
 * and sends a view event only for the first list, and both subscriptions are tied to untilDestroy.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.adapters.AudiobookBookmarksAdapter
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.analytics.ViewEvent
import ru.renvelix.plaidy.logic.database.AudiobookBookmark
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.utils.isVisible
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.core.observables.collections.ObservableList

class AudiobookBookmarksViewController(creationContext: CreationContext, bundle: Bundle?)
    : BaseAudiobookViewController(creationContext, bundle) {

    override fun getScreenName() = "audiobook_bookmarks"

    init {
        setContentView(R.layout.view_controller_audiobook_bookmarks)

        val bookmarksPlaceholder = findViewById<View>(R.id.audiobook_bookmarks_placeholder)
        addNonScrollableView(bookmarksPlaceholder)

        // The software layer type makes this view, including the placeholder drawable set below,
        // draw without hardware acceleration.
        findViewById<View>(R.id.audiobook_bookmarks_placeholder_background)
                .apply { setLayerType(View.LAYER_TYPE_SOFTWARE, null) }
                .background = PlaceholderBackgroundDrawable(activity)

        // The audiobook id comes from the fragment state, so the cast throws if the state is not
        // an AudiobookState; the value emitted by addBookmark is passed on to
        // showBookmarkAddedMessage.
        UiUtils.onClick(findViewById<View>(R.id.audiobook_bookmarks_add_bookmark_button)) {
            UserActionSource.ADD_BOOKMARK_FROM_AUDIOBOOK_BOOKMARKS.track(activity)
            untilDestroy(
                    logic.listenService.addBookmark((fragment.state as AudiobookState).audiobookId),
                    Consumer {
                        activity.showBookmarkAddedMessage(it)
                    }
            )
        }

        // Holds both AudiobookPart and AudiobookBookmark items, hence Any; the adapter is bound to
        // this list once and later updates only swap its contents.
        val bookmarks = ObservableList<Any>()
        val bookmarksList = findViewById<RecyclerView>(R.id.audiobook_bookmarks_list).apply {
            val bookmarksAdapter = AudiobookBookmarksAdapter(this@AudiobookBookmarksViewController,
                    logic.dataService,
                    logic.listenService)
            adapter = bookmarksAdapter
            bookmarksAdapter.swap(bookmarks)
        }
        // Captured by the consumer, so the view event is sent once per controller even if the
        // audiobook emits again.
        var tracked = false
        untilDestroy(
                audiobookObservable
                        .d { audiobook ->
                            Observable.a(
                                    logic.dataService.getAudiobookParts(audiobook),
                                    logic.dataService.database.audiobookDao().getAudiobookBookmarks(audiobook.id)
                                            .a(Schedulers.b())
                                            .toObservable(),
                                    BiFunction<List<AudiobookPart>, List<AudiobookBookmark>, List<Any>> { parts, partsBookmarks ->
                                        if (parts.size < 2) {
                                            listOf(partsBookmarks)
                                        }
                                        // Pairs each part with the bookmarks whose partId matches
                                        // it; bookmarks that match no part are dropped.
                                        val pairs = parts
                                                .map { part ->
                                                    part to partsBookmarks.filter { bookmark -> bookmark.partId == part.id }
                                                }
                                        // Parts with no bookmarks are skipped, and each remaining
                                        // part is followed by its own bookmarks. For parts A, B, C
                                        // and bookmarks b1(A), b2(C), b3(A), the result is [A, b1,
                                        // b3, C, b2].
                                        pairs
                                                .filter { (_, partBookmarks) -> partBookmarks.isNotEmpty() }
                                                .flatMap { (part, partBookmarks) ->
                                                    listOf(part) + partBookmarks
                                                }
                                    }
                            )
                        },
                Consumer<List<Any>> { newBookmarks ->
                    if (!tracked) {
                        // Counts only bookmark items and not part headers, so the example above
                        // reports 3.
                        ViewEvent.AUDIOBOOK_BOOKMARKS.track(activity, "bookmarks_count" to newBookmarks.filterIsInstance<AudiobookBookmark>().size)
                        tracked = true
                    }

                    bookmarks.swap(newBookmarks)

                    // Exactly one of list and placeholder is visible; the list is empty whenever
                    // no bookmark matches a part.
                    bookmarksList.isVisible = newBookmarks.isNotEmpty()
                    bookmarksPlaceholder.isVisible = newBookmarks.isEmpty()
                }
        )
    }
}
