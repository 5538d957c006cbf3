/*
 * Indexes audiobooks by their audio file set id; with duplicate ids the last audiobook wins.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook

object ScanAlbumsMapper : Function<List<Audiobook>, Map<*, Audiobook>> {

    override fun apply(audiobooks: List<Audiobook>): Map<*, Audiobook> =
            audiobooks.associateBy { it.audioFileSetId }
}
