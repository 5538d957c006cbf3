/*
 * Pairs a part with its state as one value that the part row draws.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.model.PlaybackState

internal data class InnerAudiobookPartViewModel(
        val audiobookPart: AudiobookPart,
        val playbackState: PlaybackState
)
