/*
 * A PaddedListAdapter built without a footerHeight argument that registers one delegate,
 * AudiobookPartDelegate, so its rows are built with the player, selector and playback manager
 * passed in here.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.utils.LifecycleBindable

class AudiobookPartsAdapter(
        lifecycleBindable: LifecycleBindable,
        player: Player,
        playlistService: AudiobookSelector,
        listenService: AudiobookPlaybackManager
) : PaddedListAdapter(lifecycleBindable) {

    init {
        addDelegate(AudiobookPartDelegate(lifecycleBindable, player, playlistService, listenService))
    }

}
