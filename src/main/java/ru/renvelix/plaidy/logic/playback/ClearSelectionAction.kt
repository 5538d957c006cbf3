package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Action
import ru.touchin.roboswag.core.utils.Optional

/**
 * Action that is used to clear selection of [AudiobookSelector].
 * @see [AudiobookSelector]
 */
internal class ClearSelectionAction(
  private val selector: AudiobookSelector
) : Action {

  /**
   * Clears only the in-memory selection; the stored flag is set by clearSelection after this runs.
   */
  override fun run() {
    selector.selectedDataSubject.onNext(Optional(null))
  }
}
