/*
 * Sets up a PaddedListAdapter, built with 10f, whose init registers a LargeAudiobookAdapter
 * delegate. The section keeps no state of its own: player, selector, repository, playback manager,
 * RecyclerView and navigation go straight through to that delegate.
 */
package ru.renvelix.plaidy.adapters

import android.support.v7.widget.RecyclerView
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.logic.player.Player
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.utils.LifecycleBindable

class AudiobookListSection(
    lifecycleBindable: LifecycleBindable,
    player: Player,
    playlistService: AudiobookSelector,
    dataService: AudiobookRepository,
    listenService: AudiobookPlaybackManager,
    recyclerView: RecyclerView,
    navigation: ViewControllerNavigation<MainActivity>
) : PaddedListAdapter(lifecycleBindable, 10f) {

    init {
        // Argument order must match LargeAudiobookAdapter's constructor; playlistService,
        // dataService and listenService are the selector, repository and playback manager.
        addDelegate(
            LargeAudiobookAdapter(
                lifecycleBindable,
                player,
                playlistService,
                dataService,
                listenService,
                recyclerView,
                navigation
            )
        )
    }
}
