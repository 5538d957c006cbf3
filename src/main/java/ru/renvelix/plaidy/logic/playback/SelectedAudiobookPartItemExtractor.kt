/*
 * Reduces the selection stream to the part at the selection's position, or to an empty Optional
 * when nothing is selected.
 */
package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.core.utils.Optional

/**
 * Low-level extractor for retrieving [AudiobookPart] of current [SelectedData].
 */
internal object SelectedAudiobookPartItemExtractor :
  Function<Optional<SelectedData>, Optional<AudiobookPart>> {

  override fun apply(
    selectedDataOptional: Optional<SelectedData>
  ): Optional<AudiobookPart> = selectedDataOptional.get()?.let {
    // selectAudiobookPart checks 0 <= position < size before it stores SelectedData, which keeps
    // this lookup in range for the data it stores.
    Optional(it.audiobookParts[it.position].first)
  } ?: Optional(null)
}
