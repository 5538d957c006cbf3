/*
 * Renders a RecentAudiobooks item as one row holding a nested list. It inflates
 * item_recent_audiobooks into a RecentAudiobooksViewHolder and hands the item's audiobooks to that
 * holder's inner adapter.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.model.RecentAudiobooks
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.utils.LifecycleBindable

class RecentAudiobooksDelegate(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val dataService: AudiobookRepository,
        private val listenService: AudiobookPlaybackManager,
        private val navigation: ViewControllerNavigation<MainActivity>
) : AdapterDelegate<RecentAudiobooksViewHolder, RecentAudiobooks>(lifecycleBindable) {

    override fun a(parent: ViewGroup): RecentAudiobooksViewHolder
            = RecentAudiobooksViewHolder(parentLifecycleBindable, player, playlistService, dataService, listenService, navigation,
            UiUtils.inflate(R.layout.item_recent_audiobooks, parent))

    override fun a(holder: RecentAudiobooksViewHolder, item: RecentAudiobooks) {
        // Passes the whole audiobooks collection to the inner adapter on every bind rather than
        // setting any views of this row directly.
        holder.adapter.setItems(item.audiobooks)
    }

    /**
     * Expression body that is true only for RecentAudiobooks instances.
     */
    override fun a(item: Any) = item is RecentAudiobooks

}
