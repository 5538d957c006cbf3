/*
 * Holds the RecyclerView from item_recent_audiobooks and an AudiobookListSection built with the
 * shared collaborators. It attaches that adapter to the list during construction and exposes it so
 * the delegate can set its items.
 */
package ru.renvelix.plaidy.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class RecentAudiobooksViewHolder(
        lifecycleBindable: LifecycleBindable,
        player: Player,
        playlistService: AudiobookSelector,
        dataService: AudiobookRepository,
        listenService: AudiobookPlaybackManager,
        navigation: ViewControllerNavigation<MainActivity>,
        itemView: View
) : BindableViewHolder(lifecycleBindable, itemView) {

    /**
     * Must stay declared before adapter, because the AudiobookListSection constructor receives
     * this RecyclerView and Kotlin runs property initialisers in declaration order; reordering
     * would pass an uninitialised value.
     */
    private val recentAudiobooksRecyclerView = findViewById<RecyclerView>(R.id.item_recent_audiobooks_list)

    val adapter: AudiobookListSection = AudiobookListSection(
            lifecycleBindable,
            player,
            playlistService,
            dataService,
            listenService,
            recentAudiobooksRecyclerView,
            navigation
    )

    /**
     * Runs after both properties are set, so the adapter already exists when it is attached to the
     * list.
     */
    init {
        recentAudiobooksRecyclerView.adapter = adapter
    }

}
