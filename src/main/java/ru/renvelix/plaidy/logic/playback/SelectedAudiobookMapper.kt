/*
 * Reduces the selection stream to just its audiobook, empty when nothing is selected, so moving
 * between parts of one book keeps the same audiobook value.
 */
package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.core.utils.Optional

/**
 * Low-level mapper for retrieving [Audiobook]
 * regardless of [SelectedData.position].
 */
internal object SelectedAudiobookMapper :
  Function<Optional<SelectedData>, Optional<Audiobook>> {

  override fun apply(selectedDataOptional: Optional<SelectedData>): Optional<Audiobook> =
    Optional(selectedDataOptional.get()?.audiobook)
}
