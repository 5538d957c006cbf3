/*
 * Pairs an audio item with one playback state, compared by value.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.model.PlaybackState

data class AudioItemViewModel<TAudioItem>(
        val audioItem: TAudioItem,
        val playbackState: PlaybackState
)
