/*
 * Keeps only albums whose id is not a key of the given audiobook map, e.g. albums 1, 2, 3 with key
 * 2 give 1, 3.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.functions.BiFunction
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.database.Audiobook

object ScanAlbumsCombiner : BiFunction<List<AudioAlbum>, Map<*, Audiobook>, List<AudioAlbum>> {

    override fun apply(audioAlbums: List<AudioAlbum>, audiobooks: Map<*, Audiobook>): List<AudioAlbum> =
            audioAlbums.filter { audioAlbum -> !audiobooks.containsKey(audioAlbum.id) }
}
