/*
 * Triggers media-scanner passes over folders and lists albums that the audiobook library does not
 * hold yet. Scanning hands each folder to ScanFileOnSubscribe. Album listing reads either the
 * whole media store or the given folders on the io scheduler. withoutLibraryAudiobooks then zips
 * that list with the library's audiobooks, keyed by file set id, to drop albums already added.
 */
package ru.renvelix.plaidy.logic

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.logic.audiofiles.AlbumsFromAndroidMediaStoreReference
import ru.renvelix.plaidy.logic.audiofiles.AlbumsFromFilesTask
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.audiofiles.AudioFilesRepository
import ru.renvelix.plaidy.logic.audiofiles.FunctionCallable
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import java.io.File
import java.util.concurrent.TimeUnit

class ScanService(
        internal val context: Context,
        val audioFilesRepository: AudioFilesRepository,
        val dataService: AudiobookRepository) {

    /**
     * Folders are scanned one after another by recursive concatenation, e.g. [a, b] becomes
     * scan(a), then scan(b), then an empty complete.
     */
    fun scanDirectories(directoriesToScan: List<File>): Completable {
        return if (directoriesToScan.isEmpty()) {
            Completable.complete()
        } else {
            scanDirectory(directoriesToScan.first()).concatWith(scanDirectories(directoriesToScan.drop(1)))
        }
    }

    /**
     * A folder whose scan hangs past three seconds or fails still completes, so one bad folder
     * does not stop the rest.
     */
    fun scanDirectory(file: File): Completable {
        return Completable.create(ScanFileOnSubscribe(this, file))
                .timeout(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
    }

    /**
     * The albums of the whole media store that are not in the library yet.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAlbums(): Single<List<AudioAlbum>> =
            withoutLibraryAudiobooks(Single.fromCallable(FunctionCallable(AlbumsFromAndroidMediaStoreReference(audioFilesRepository)))
                    .map { it as List<AudioAlbum> })

    /**
     * The albums under the given folders that are not in the library yet.
     */
    fun getAlbums(directories: List<File>): Single<List<AudioAlbum>> =
            withoutLibraryAudiobooks(Single.fromCallable(AlbumsFromFilesTask(audioFilesRepository, directories)))

    private fun withoutLibraryAudiobooks(albums: Single<List<AudioAlbum>>): Single<List<AudioAlbum>> =
            Single.zip(albums.subscribeOn(Schedulers.io()), dataService.getAudiobooks().map(ScanSourceFunction), ScanSourceCombiner)
}
