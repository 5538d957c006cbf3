/*
 * Works out a single part's playback state by comparing its id with the selected part's id and
 * then reading the Boolean flag, giving PLAYING, PAUSED or NOT_SELECTED.
 */
package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function3
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.touchin.roboswag.core.utils.Optional

object PlaybackStateCombiner : Function3<AudiobookPart, Optional<AudiobookPart>, Boolean, PlaybackState> {
    override fun apply(audiobookPart: AudiobookPart, selectedAudiobookPartOptional: Optional<AudiobookPart>, isPlayingRequested: Boolean): PlaybackState {
        val selectedAudiobookPart = selectedAudiobookPartOptional.get()
        return when {
            // Matching is by id alone, so a selected part that is equal by id but has other fields
            // changed is still treated as this part.
            selectedAudiobookPart?.id == audiobookPart.id && isPlayingRequested -> PlaybackState.PLAYING
            selectedAudiobookPart?.id == audiobookPart.id && !isPlayingRequested -> PlaybackState.PAUSED
            else -> PlaybackState.NOT_SELECTED
        }
    }
}
