/*
 * Row holder for a bookmark. It exposes its title and options button to the delegate and carries
 * the click actions the delegate attaches. ShowOptionsAction shows a popup with one entry, handled
 * by BookmarkRemoveCallback. RemoveBookmarkAction looks up the bookmark's audiobook part and runs
 * PartBookmarkLoader on it.
 */
package ru.renvelix.plaidy.adapters

import android.support.v7.view.menu.PopupMenuBuilder
import android.view.View
import android.widget.TextView
import io.reactivex.functions.Action
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.PartBookmarkLoader
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class BookmarkViewHolder(
        lifecycleBindable: LifecycleBindable,
        internal val dataService: AudiobookRepository,
        private val listenService: AudiobookPlaybackManager,
        itemView: View
) : BindableViewHolder(lifecycleBindable, itemView) {

    val titleView: TextView = findViewById(R.id.item_bookmark_position)
    val optionsButton: View = findViewById(R.id.item_bookmark_options_button)

    internal class ShowOptionsAction(
            val holder: BookmarkViewHolder,
            val bookmark: Bookmark
    ) : Action {
        // The popup is built anew on each click and anchored to the options button.
        override fun run() {
            val moreButton = holder.optionsButton
            val popupMenu = PopupMenuBuilder(moreButton).apply {
                val text = holder.getString(R.string.global_word_remove)
                addItem(text, BookmarkRemoveCallback(holder, bookmark))
            }
            popupMenu.show()
        }
    }

    internal class RemoveBookmarkAction(
            private val holder: BookmarkViewHolder,
            private val bookmark: Bookmark
    ) : Action {
        override fun run() {
            // The part is fetched through the playback manager's own dataService, not the holder's
            // dataService field. untilDestroy ties the lookup and the loader to the holder's
            // lifecycle.
            holder.untilDestroy(
                    holder.listenService.dataService.getAudiobookPart(bookmark.audiobookPartId)
                            .flatMapCompletable(PartBookmarkLoader(holder.listenService, bookmark))
            )
        }
    }
}
