/*
 * Gives the app reactive access to its Room audiobook database, built with the 1→2 and 2→3
 * migrations. Queries are subscribed on the IO scheduler. Change streams are debounced and exposed
 * as Observables, while writes are Completables that wrap small Action, Callable or Function
 * classes. Those classes keep a reference to the repository so they can reach its DAO and its
 * context. Listen timing is worked out in memory by switching from each new listen-info row to the
 * audiobook's parts stream. Creating an audiobook from an album is ordered: insert the audiobook,
 * read it back for its id, then insert its parts and initial listen info.
 */
package ru.renvelix.plaidy.logic.database

import android.arch.persistence.room.Room
import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import ru.renvelix.plaidy.logic.analytics.UserActions
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.database.migrations.Migration1To2Holder
import ru.renvelix.plaidy.logic.database.migrations.Migration2To3Holder
import ru.renvelix.plaidy.logic.model.AudiobookTiming
import ru.touchin.roboswag.core.utils.Optional

/**
 * The context is given to the Room builder and to UserActions.track, which the tracking classes
 * below reach through the repository.
 */
class AudiobookRepository(private val context: Context) {

    /**
     * Built eagerly when the repository is created, so each AudiobookRepository instance holds its
     * own database object.
     */
    val database = Room.databaseBuilder(context, PlaidyDatabase::class.java, "plaidy-database")
            .addMigrations(
                    Migration1To2Holder.migration,
                    Migration2To3Holder.migration
            ).build()

    /**
     * Reads use subscribeOn(io) so the query does not run on the subscribing thread.
     */
    fun getAudiobooks() = database.audiobookDao().audiobooks
            .subscribeOn(Schedulers.io())

    /**
     * Repeated table changes within 200 ms reach subscribers as one emission (see
     * toDebouncedObservable).
     */
    fun observeAudiobooks() = database.audiobookDao().observeAudiobooks()
            .toDebouncedObservable()

    fun observeRecentListenAudiobooks() = database.audiobookDao().observeRecentListenAudiobooks()
            .toDebouncedObservable()

    /**
     * The delete runs only when the returned Completable is subscribed.
     */
    fun removeAudiobook(audiobook: Audiobook) = Completable.fromAction(DeleteAudiobookAction(this, audiobook))
            .subscribeOn(Schedulers.io())

    fun observeAudiobookPartsOf(audiobook: Audiobook) = database.audiobookDao().observeAudiobookParts(audiobook.id)
            .toDebouncedObservable()

    fun getAudiobookParts(audiobookId: Long) = database.audiobookDao().getAudiobookParts(audiobookId)

    fun observeAudiobookParts(audiobookId: Long) = database.audiobookDao().observeAudiobookParts(audiobookId)
            .toDebouncedObservable()

    fun observeAudiobookListenInfo(audiobookId: Long) = database.audiobookDao().observeAudiobookListenInfo(audiobookId)
            .toDebouncedObservable()

    /**
     * switchMap drops the parts subscription for the previous listen info whenever a new one
     * arrives, so a timing is never computed from stale progress. distinctUntilChanged then uses
     * equals to drop timings that did not change.
     */
    fun observeAudiobookTiming(audiobookId: Long) = observeAudiobookListenInfo(audiobookId)
            .switchMap(AudiobookTimingFunction(this, audiobookId))
            .distinctUntilChanged()

    fun getAudiobook(audiobookId: Long) = database.audiobookDao().getAudiobook(audiobookId)
            .subscribeOn(Schedulers.io())

    fun getAudiobookPart(partId: Long) = database.audiobookDao().getAudiobookPart(partId)
            .subscribeOn(Schedulers.io())

    fun getListenInfo(audiobookId: Long) = database.audiobookDao().getListenInfo(audiobookId)
            .subscribeOn(Schedulers.io())

    /**
     * The timestamp argument is stored as the position inside the part, while the update time is
     * read from the wall clock when the action runs.
     */
    fun saveListenProgress(audiobook: Audiobook, latestListenAudiobookPart: AudiobookPart, timestamp: Long) =
            Completable.fromAction(SaveListenProgressAction(this, audiobook, latestListenAudiobookPart, timestamp))
                    .subscribeOn(Schedulers.io())

    fun getBookmarks(audiobookId: Long) = database.audiobookDao().getAudiobookBookmarks(audiobookId)
            .subscribeOn(Schedulers.io())

    fun observeBookmarks(audiobookId: Long) = database.audiobookDao().observeBookmarks(audiobookId)
            .toDebouncedObservable()

    fun findFirstPartOf(audiobookId: Long) = database.audiobookDao().findFirstAudiobookPart(audiobookId)
            .subscribeOn(Schedulers.io())

    /**
     * Emits an empty Optional while no audiobook has this id, e.g. after it was removed.
     */
    fun observeAudiobook(audiobookId: Long) = database.audiobookDao().observeAudiobookById(audiobookId)
            .toDebouncedObservable()
            .map { Optional(it.firstOrNull()) }

    /**
     * A bookmark already at this position comes back with its id; a new one comes back with id 0,
     * which marks a bookmark just added.
     */
    fun findOrCreateBookmark(part: AudiobookPart, position: Long) = database.audiobookDao().getBookmark(part.id, position)
            .switchIfEmpty(Single.fromCallable(CreateBookmarkCallable(this, part, position))
                    .doOnSuccess(TrackAddBookmarkConsumer(this)))
            .subscribeOn(Schedulers.io())

    /**
     * An album already in the library gives its audiobook; otherwise the audiobook is inserted, read
     * back for its id, and then its parts and listen info are inserted.
     */
    fun getOrCreateAudiobook(album: AudioAlbum) = database.audiobookDao().findAudiobookByFileSetId(album.id)
            .switchIfEmpty(Completable.fromAction(InsertAudiobookFromAlbumAction(this, album))
                    .andThen(database.audiobookDao().findAudiobookByFileSetId(album.id))
                    .flatMap(AudiobookFromAlbumFunction(this, album)))
            .subscribeOn(Schedulers.io())

    /**
     * Tracking is chained with andThen, so it runs only after the delete completes without error,
     * on the thread the delete finished on.
     */
    fun removeBookmark(bookmark: Bookmark) =
            Completable.fromAction(DeleteBookmarkAction(this, bookmark))
                    .subscribeOn(Schedulers.io())
                    .andThen(Completable.fromAction(TrackRemoveBookmarkAction(this)))

    /**
     * Overwrites the audiobook's listen info with a fresh row built from the given part and
     * position.
     */
    private class SaveListenProgressAction(
            private val repository: AudiobookRepository,
            private val audiobook: Audiobook,
            private val part: AudiobookPart,
            private val timestamp: Long
    ) : Action {
        @Throws(Exception::class)
        override fun run() {
            repository.database.audiobookDao().updateListenInfo(
                    AudiobookListenInfo(
                            audiobookId = audiobook.id,
                            latestListenPartId = part.id,
                            latestListenPosition = timestamp,
                            latestListenUpdateTime = System.currentTimeMillis()
                    )
            )
        }
    }

    private class DeleteAudiobookAction(private val repository: AudiobookRepository, private val audiobook: Audiobook) : Action {

        override fun run() {
            repository.database.audiobookDao().deleteAudiobook(audiobook)
        }

    }

    /**
     * An empty list gives an empty Optional; otherwise the result holds the first part.
     */
    object OptionalPartsFunction : Function <List<AudiobookPart>, Observable<Optional<AudiobookPart>>> {

        override fun apply(parts: List<AudiobookPart>) = Observable.just(Optional(parts.firstOrNull()))

    }

    class InsertPlaybackParamsAction(private val repository: AudiobookRepository, private val playbackParams: AudiobookPlaybackParams) : Action {

        override fun run() {
            repository.database.audiobookDao().insertPlaybackParams(playbackParams)
        }

    }

    /**
     * Ignores the emitted value; in findOrCreateBookmark it is attached only to the fallback
     * Single, so it fires only when a bookmark is newly created.
     */
    class TrackAddBookmarkConsumer<T>(private val repository: AudiobookRepository) : Consumer<T> {

        override fun accept(t: T) {
            UserActions.ADD_BOOKMARK.track(repository.context)
        }

    }

    /**
     * The returned Bookmark is the object built before the insert, so it does not carry any id the
     * insert may assign.
     */
    class CreateBookmarkCallable(private val repository: AudiobookRepository, private val part: AudiobookPart, private val timestamp: Long) : Callable<Bookmark> {

        override fun call(): Bookmark {
            return Bookmark(
                    audiobookPartId = part.id,
                    position = timestamp
            ).also { repository.database.audiobookDao().insertBookmark(it) }
        }
    }

    private class DeleteBookmarkAction(private val repository: AudiobookRepository, private val bookmark: Bookmark) : Action {

        override fun run() {
            repository.database.audiobookDao().deleteBookmark(bookmark)
        }

    }

    private class TrackRemoveBookmarkAction(private val repository: AudiobookRepository) : Action {

        override fun run() {
            UserActions.REMOVE_BOOKMARK.track(repository.context)
        }

    }

    /**
     * Receives the audiobook read back from the database, so its id is the stored one. It inserts
     * the parts and listen info, then emits that same audiobook.
     */
    class AudiobookFromAlbumFunction(private val repository: AudiobookRepository, private val album: AudioAlbum) : Function<Audiobook, MaybeSource<Audiobook>> {

        override fun apply(audiobook: Audiobook): MaybeSource<Audiobook> {
            class InsertAlbumPartsAction(private val audiobook: Audiobook) : Action {

                override fun run() {
                    repository.database.audiobookDao()
                            .also {
                                // Each album file becomes one part, linked to the stored audiobook
                                // by its id.
                                it.insertParts(album.files.map {
                                    // A file without its own number gets its 1-based list index: a
                                    // null-numbered third file gets indexOf 2 plus 1, so 3.
                                    // indexOf uses equals, so equal files share the first match's
                                    // index.
                                    AudiobookPart(
                                            audioFileId = it.id,
                                            audiobookId = audiobook.id,
                                            number = it.number ?: album.files.indexOf(it).plus(1),
                                            title = it.title,
                                            duration = it.duration
                                    )
                                })
                            }.also {
                                // Only the audiobook id is passed, so every other listen-info
                                // field keeps its constructor default.
                                it.insertInitialListenInfo(AudiobookListenInfo(audiobook.id))
                            }
                }

            }
            // Parts and listen info are written before Maybe.just emits, so subscribers see the
            // audiobook only after its parts exist.
            return Completable.fromAction(InsertAlbumPartsAction(audiobook))
                    .andThen(Maybe.just(audiobook))
        }

    }

    /**
     * Delegates to removeBookmark, so the remove-bookmark tracking is included, for use with
     * flatMapCompletable.
     */
    class RemoveBookmarkFunction(private val repository: AudiobookRepository) : Function<Bookmark, CompletableSource> {

        override fun apply(bookmark: Bookmark): CompletableSource = repository.removeBookmark(bookmark)

    }

    class TrackUndoAddBookmarkAction(private val repository: AudiobookRepository) : Action {

        override fun run() {
            UserActions.UNDO_ADD_BOOKMARK.track(repository.context)
        }

    }

    class InsertAudiobookFromAlbumAction(private val repository: AudiobookRepository, private val album: AudioAlbum) : Action {

        /**
         * Worked number: at minute 100 since the epoch, a first file with addedDate 120 (read as
         * seconds, so 2 minutes) gives 100 × 1,000,000,000 + 2 = 100000000002. An album with no
         * files makes files[0] throw, and the Completable errors.
         */
        override fun run() {
            // Current minute in the high digits, first file's added minute in the low digits
            Audiobook(
                    audioFileSetId = album.id,
                    title = album.title,
                    author = album.author,
                    addedDate = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis()).times(1000000000).plus(TimeUnit.SECONDS.toMinutes(album.files[0].addedDate))
            ).also {
                // The insert result is not used; getOrCreateAudiobook reads the row back by
                // file-set id to get its id.
                repository.database.audiobookDao().insertAudiobook(it)
            }
        }

    }

    private class AudiobookTimingFunction(private val repository: AudiobookRepository, private val audiobookId: Long) : Function<AudiobookListenInfo, ObservableSource<AudiobookTiming>> {

        /**
         * Empty part lists are filtered out, so calculate can call parts.first() without failing.
         */
        override fun apply(listenInfo: AudiobookListenInfo) = repository.observeAudiobookParts(audiobookId)
                .filter { it.isNotEmpty() }
                .map {
                    TimingCalculator(it, listenInfo).calculate()
                }

        private class TimingCalculator(private val parts: List<AudiobookPart>, private val listenInfo: AudiobookListenInfo) {

            fun calculate(): AudiobookTiming {
                // Total length of the audiobook, the sum of every part's duration.
                val audiobookDuration = parts.map { it.duration }.sum()
                // Full durations of the parts before the latest listened one, plus the position inside it
                val listenDuration = parts.fold(Pair(listenInfo.latestListenPartId == null, 0L)) { acc, part ->
                    if (!acc.first) {
                        // The pair holds (found, running total). Until the latest part is found,
                        // each part adds its full duration. Example: durations 100, 200 and 300,
                        // latest part the second, position 50, gives 100 + 50 = 150.
                        if (listenInfo.latestListenPartId == null || listenInfo.latestListenPartId != part.id) {
                            Pair(false, acc.second + part.duration)
                        } else {
                            // The matching part adds only the listen position and sets found, so
                            // later parts are skipped.
                            Pair(true, acc.second + (listenInfo.latestListenPosition ?: 0L))
                        }
                    } else {
                        // With no latest part id, the fold starts as found and the result is 0. If
                        // the id matches no part, every duration is added.
                        acc
                    }
                }.second
                // A missing position counts as 0.
                val positionInCurrentPart = listenInfo.latestListenPosition ?: 0L
                // The current part's duration comes from the latest listened part, or from the
                // first part if there is none or no part matches.
                return AudiobookTiming(
                        audiobookDuration,
                        listenDuration,
                        parts.firstOrNull { it.id == listenInfo.latestListenPartId }?.duration
                                ?: parts.first().duration,
                        positionInCurrentPart
                )
            }

        }

    }

    /**
     * debounce emits a value only after 200 ms without a newer one, and it runs on RxJava's
     * default computation scheduler. Emissions therefore arrive on that scheduler rather than on
     * IO.
     */
    private fun <T> Flowable<T>.toDebouncedObservable() = subscribeOn(Schedulers.io())
            .debounce(200, TimeUnit.MILLISECONDS)
            .toObservable()

}
