package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.core.utils.Optional

/**
 * Low-level extractor for retrieving [Pair] that consists of [AudiobookPart]
 * and audio file URI of current [SelectedData].
 */
object SelectedAudiobookPartPairExtractor :
  Function<Optional<SelectedData>, Optional<Pair<AudiobookPart, String?>>> {

  override fun apply(
    selectedDataOptional: Optional<SelectedData>
  ): Optional<Pair<AudiobookPart, String?>> = selectedDataOptional.get()?.let {
    // Returns the stored pair unchanged; its URI can be null when no file path was found for the
    // part.
    Optional(it.audiobookParts[it.position])
  } ?: Optional(null)
}
