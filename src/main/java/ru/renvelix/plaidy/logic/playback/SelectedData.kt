package ru.renvelix.plaidy.logic.playback

import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * [AudiobookPart]-related data of the current selection.
 *
 * @property audiobook is the [Audiobook] that contains [audiobookParts].
 * @property audiobookParts is the [List] of [Pair]s of [AudiobookPart]
 * and nullable audio file URI.
 * @property position is the index of the current audiobook part.
 */
data class SelectedData(
  val audiobook: Audiobook,
  val audiobookParts: List<Pair<AudiobookPart, String?>>,
  val position: Int
)
