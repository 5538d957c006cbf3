/*
 * Filters out albums already present as audiobooks: an album survives only if its id is not a key
 * of the map built by ScanSourceFunction.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.BiFunction
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.database.Audiobook

object ScanSourceCombiner : BiFunction<List<AudioAlbum>, Map<*, Audiobook>, List<AudioAlbum>> {

    override fun apply(audioAlbums: List<AudioAlbum>, audiobooks: Map<*, Audiobook>): List<AudioAlbum> =
            audioAlbums.filter { audioAlbum ->
                !audiobooks.containsKey(audioAlbum.id)
            }
}
