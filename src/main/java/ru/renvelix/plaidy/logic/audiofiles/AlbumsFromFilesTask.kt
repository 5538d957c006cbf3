/*
 * Wraps the repository's directory album scan as a Callable, so calling it runs the MediaStore
 * query for the given files.
 */
package ru.renvelix.plaidy.logic.audiofiles

import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class AlbumsFromFilesTask(private val repository: AudioFilesRepository,
                          private val files: List<File>) : Callable<List<AudioAlbum>> {

    /**
     * The IOException from the repository passes through unchanged.
     */
    @Throws(IOException::class)
    override fun call(): List<AudioAlbum> {
        return repository.getAlbumsFromFiles(files)
    }
}
