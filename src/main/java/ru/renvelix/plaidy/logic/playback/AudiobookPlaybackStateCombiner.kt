/*
 * Works out one audiobook's playback state from the currently selected audiobook and the player's
 * Boolean stream, which observePlaybackState joins with combineLatest.
 */
package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function3
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.touchin.roboswag.core.utils.Optional

/**
 * Low-level combiner for retrieving playback state of [Audiobook].
 * @see [PlaybackStateCombiner]
 */
internal object AudiobookPlaybackStateCombiner :
  Function3<Audiobook, Optional<Audiobook>, Boolean, PlaybackState> {

  override fun apply(
    audiobook: Audiobook,
    selectedAudiobookOptional: Optional<Audiobook>,
    isPlayingRequested: Boolean
  ): PlaybackState {
    val selectedAudiobook = selectedAudiobookOptional.get()
    return when {
      // Only ids are compared, so a selected audiobook whose other fields differ still counts;
      // true gives PLAYING, false gives PAUSED, and any other case gives NOT_SELECTED.
      selectedAudiobook?.id == audiobook.id && isPlayingRequested -> PlaybackState.PLAYING
      selectedAudiobook?.id == audiobook.id && !isPlayingRequested -> PlaybackState.PAUSED
      else -> PlaybackState.NOT_SELECTED
    }
  }
}
