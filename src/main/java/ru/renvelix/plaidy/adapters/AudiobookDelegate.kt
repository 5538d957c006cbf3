/*
 * Connects Audiobook items to AudiobookViewHolder rows. The ViewGroup overload of a inflates
 * item_audiobook into a new holder and hands it the player, selector, playback manager, repository
 * and navigation given to this delegate. The holder-and-item overloads call bind on the holder
 * with the item. The Any overload reports whether an item is an Audiobook.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.utils.LifecycleBindable

class AudiobookDelegate(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val listenService: AudiobookPlaybackManager,
        private val dataService: AudiobookRepository,
        private val navigation: ViewControllerNavigation<MainActivity>
) : AdapterDelegate<AudiobookViewHolder, Audiobook>(lifecycleBindable) {

    /**
     * Uses the parentLifecycleBindable from the base class; the constructor's lifecycleBindable
     * parameter is not stored and only reaches the super constructor.
     */
    override fun a(parent: ViewGroup): AudiobookViewHolder
            = AudiobookViewHolder(parentLifecycleBindable, player, playlistService, listenService, dataService, navigation,
            UiUtils.inflate(R.layout.item_audiobook, parent))

    override fun a(holder: AudiobookViewHolder, item: Audiobook) {
        holder.bind(item)
    }

    override fun a(holder: AudiobookViewHolder, item: Audiobook, payloads: MutableList<Any>, position: Int, viewType: Int) {
        // The base handling runs first, then bind runs with the whole item whatever the payloads
        // hold, so this overload refreshes the row as fully as the two-argument one.
        super.a(holder, item, payloads, position, viewType)
        holder.bind(item)
    }

    override fun a(item: Any): Boolean {
        return item is Audiobook
    }

}
