/*
 * Assembles the home list as a PaddedListAdapter with a 70f footer height and three delegates: a
 * library header, a recent-audiobooks row and single audiobook rows. All three share the same
 * lifecycle, and the last two also share the player, selector, playback manager, repository and
 * navigation.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HomeAdapter(
        lifecycleBindable: LifecycleBindable,
        player: Player,
        playlistService: AudiobookSelector,
        listenService: AudiobookPlaybackManager,
        dataService: AudiobookRepository,
        navigation: ViewControllerNavigation<MainActivity>
) : PaddedListAdapter(lifecycleBindable, footerHeight = 70f) {

    init {
        addDelegate(LibraryAudiobooksHeaderAdapter(lifecycleBindable))
        // RecentAudiobooksDelegate takes the repository before the playback manager, the reverse
        // of AudiobookDelegate's parameter order, which is why the arguments differ between these
        // two lines.
        addDelegate(RecentAudiobooksDelegate(lifecycleBindable, player, playlistService, dataService, listenService, navigation))
        addDelegate(AudiobookDelegate(lifecycleBindable, player, playlistService, listenService, dataService, navigation))
    }

}
