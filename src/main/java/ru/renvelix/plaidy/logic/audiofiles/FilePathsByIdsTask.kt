/*
 * Wraps the repository's id-to-path lookup as a Callable, which filePathsByIdsObservable uses so
 * the query runs on subscription.
 */
package ru.renvelix.plaidy.logic.audiofiles

import java.util.concurrent.Callable

class FilePathsByIdsTask(private val repository: AudioFilesRepository,
                         private val ids: List<Number>)
    : Callable<List<Pair<Long, String?>>> {

    override fun call(): List<Pair<Long, String?>> = repository.getFilePathsByIds(ids)
}
