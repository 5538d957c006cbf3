/*
 * Runs AudiobookRepository against Robolectric's SQLite. The tests cover turning an album into an
 * audiobook with ordered parts and a listen-info row, saving progress and bookmarks and observing
 * their streams, and timing derived from the latest progress. They also cover removing an
 * audiobook with the rows that depend on it, and opening a hand-built version-1 database that must
 * be upgraded. Each test makes its own repository over the app context, and blocking calls turn
 * the Rx results into plain values.
 */
package ru.renvelix.plaidy.logic.database

import android.database.sqlite.SQLiteDatabase
import io.reactivex.Completable
import io.reactivex.observers.BaseTestConsumer
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.audiofiles.AudioFile
import ru.renvelix.plaidy.logic.audiofiles.GenreInfo
import ru.renvelix.plaidy.logic.audiofiles.GenreType

@RunWith(RobolectricTestRunner::class)
class AudiobookRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The files are out of order and one has no track number; the expected parts come back as One,
     * Two, Three, so the untracked part sorts last. Their durations are 1000, 2000 and 3000 ms,
     * 6000 ms in all.
     */
    private val album = AudioAlbum("album-1", "The Book", "The Author", listOf(
            AudioFile(11, 2, "Two", "The Author", 2000, "2.mp3", "/sdcard/2.mp3", 1_500_000_000),
            AudioFile(12, 1, "One", "The Author", 1000, "1.mp3", "/sdcard/1.mp3", 1_500_000_000),
            AudioFile(13, null, "Three", "The Author", 3000, "3.mp3", "/sdcard/3.mp3", 1_500_000_000)
    ), GenreInfo(listOf("Audiobook"), GenreType.AUDIO_BOOK), true)

    @Test
    fun albumComesBackAsAudiobookWithItsPartsInOrder() {
        val repository = AudiobookRepository(context)
        val audiobook = repository.getOrCreateAudiobook(album).blockingGet()

        assertEquals(listOf("album-1", "The Book"), listOf(audiobook.audioFileSetId, audiobook.title))
        val parts = repository.observeAudiobookParts(audiobook.id).blockingFirst()
        assertEquals(listOf("One", "Two", "Three"), parts.map { it.title })
        // Each part keeps the id of its audio file, so the ids 12, 11, 13 follow the sorted order,
        // not the album's list order.
        assertEquals(listOf(12L, 11L, 13L), parts.map { it.audioFileId })
        // Creating the audiobook also creates its listen-info row.
        assertEquals(audiobook.id, repository.getListenInfo(audiobook.id).blockingGet().audiobookId)
        // The same album again gives the same audiobook, not a second one.
        assertEquals(audiobook, repository.getOrCreateAudiobook(album).blockingGet())
        assertEquals(1, repository.getAudiobooks().blockingGet().size)
    }

    @Test
    fun bookmarksAndListenProgressAreKeptAndObserved() {
        val repository = AudiobookRepository(context)
        val audiobook = repository.getOrCreateAudiobook(album).blockingGet()
        val parts = repository.observeAudiobookParts(audiobook.id).blockingFirst()
        // awaitCount(1) waits for the first emission, so the count of 2 awaited below is the one
        // caused by the write.
        val listenInfo = repository.observeAudiobookListenInfo(audiobook.id).test().awaitCount(1)

        repository.saveListenProgress(audiobook, parts[1], 5000).blockingAwait()
        listenInfo.awaitCount(2)
        assertEquals(parts[1].id, listenInfo.values().last().latestListenPartId)
        // A second repository reads the position back, which shows the progress reached the
        // database, not just the observed stream.
        assertEquals(5000L, AudiobookRepository(context).getListenInfo(audiobook.id).blockingGet().latestListenPosition)

        // The first call for a new part and position returns a bookmark with id 0. The second
        // identical call returns the stored one, and that bookmark is the only one listed.
        assertEquals(0L, repository.findOrCreateBookmark(parts[0], 1000).blockingGet().id)
        val bookmark = repository.findOrCreateBookmark(parts[0], 1000).blockingGet()
        assertEquals(listOf(bookmark), repository.getBookmarks(audiobook.id).blockingGet())
        repository.removeBookmark(bookmark).blockingAwait()
        assertEquals(emptyList<Bookmark>(), repository.getBookmarks(audiobook.id).blockingGet())
    }

    @Test
    fun timingFollowsTheLatestListenProgress() {
        val repository = AudiobookRepository(context)
        val audiobook = repository.getOrCreateAudiobook(album).blockingGet()
        val parts = repository.observeAudiobookParts(audiobook.id).blockingFirst()
        // Before any progress is saved nothing counts as listened, so the remaining time is the
        // full 1000 + 2000 + 3000 = 6000 ms.
        val timing = repository.observeAudiobookTiming(audiobook.id).test().awaitCount(1)
        // Six seconds left count as a minute left.
        assertEquals(6000L to 1L, timing.values()[0].let { it.remainingMillis to it.remainingMinutes })

        // Progress of 500 ms into the second part (Two) counts part One's 1000 ms as listened,
        // giving 1500 ms.
        repository.saveListenProgress(audiobook, parts[1], 500).blockingAwait()
        timing.awaitCount(2)
        // The parts are read again on a write to them, still with the latest progress.
        repository.getOrCreateAudiobook(album.copy(id = "album-2")).blockingGet()
        // With its 1000 ms timeout, awaitCount returns without failing if a third value never
        // comes. The assertion then allows only the two values 0 and 1500, so the re-read after
        // the album-2 write adds no new timing.
        timing.awaitCount(3, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 1000)
        assertEquals(listOf(0L, 1500L), timing.values().map { it.listenedMillis })
    }

    @Test
    fun removingAnAudiobookRemovesWhatHangsOnIt() {
        val repository = AudiobookRepository(context)
        val audiobook = repository.getOrCreateAudiobook(album).blockingGet()
        val part = repository.observeAudiobookParts(audiobook.id).blockingFirst()[0]
        val bookmark = repository.findOrCreateBookmark(part, 1000).blockingGet()
        // Inserts playback params with speed 1.5 through the repository's own action, run as a
        // Completable on the io scheduler, so there is a params row for the removal to delete.
        Completable.fromAction(AudiobookRepository.InsertPlaybackParamsAction(repository, AudiobookPlaybackParams(audiobook.id, 1.5f)))
                .subscribeOn(Schedulers.io()).blockingAwait()

        repository.removeAudiobook(audiobook).blockingAwait()

        // Bookmarks and playback params are checked through the DAO directly, with those calls
        // also subscribed on io.
        val dao = repository.database.audiobookDao()
        // A null from blockingGet means no row is left for the audiobook, its part or its listen
        // info.
        assertNull(repository.getAudiobook(audiobook.id).blockingGet())
        assertNull(repository.getAudiobookPart(part.id).blockingGet())
        assertNull(repository.getListenInfo(audiobook.id).blockingGet())
        assertNull(dao.getBookmark(part.id, bookmark.position).subscribeOn(Schedulers.io()).blockingGet())
        assertNull(dao.findPlaybackParams(audiobook.id).subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun versionOneDatabaseWithListenProgressUpgradesToThree() {
        // Builds the version-1 schema by hand in the plaidy-database file before any repository
        // exists, so the repository's first open has to upgrade it.
        val file = context.getDatabasePath("plaidy-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE audiobook (id INTEGER NOT NULL, audio_file_set_id TEXT NOT NULL, title TEXT NOT NULL, author TEXT NOT NULL, added_minutes_stamp INTEGER NOT NULL, latest_listen_part_id INTEGER, latest_listen_position INTEGER, latest_listen_update_time INTEGER, PRIMARY KEY(id))")
            execSQL("CREATE TABLE audiobook_part (id INTEGER NOT NULL, audio_file_id INTEGER NOT NULL, audiobook_id INTEGER NOT NULL, number INTEGER NOT NULL, title TEXT NOT NULL, duration INTEGER NOT NULL, PRIMARY KEY(id))")
            execSQL("CREATE TABLE bookmark (id INTEGER NOT NULL, audiobook_part_id INTEGER NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id))")
            // In this schema the audiobook row carries its own listen progress: part 3, position
            // 42000, update time 99. After the upgrade these must come back as the listen-info
            // row.
            execSQL("INSERT INTO audiobook VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf(1, "album-1", "The Book", "The Author", 7, 3, 42000, 99))
            execSQL("INSERT INTO audiobook_part VALUES (?, ?, ?, ?, ?, ?)", arrayOf(3, 12, 1, 1, "One", 1000))
            // Marking the file as version 1 means opening it must upgrade it to version 3.
            version = 1
            close()
        }

        val repository = AudiobookRepository(context)

        // The progress comes back as its own listen-info record, and the audiobook keeps only its
        // five remaining fields.
        assertEquals(AudiobookListenInfo(1, 3, 42000, 99), repository.getListenInfo(1).blockingGet())
        assertEquals(Audiobook(1, "album-1", "The Book", "The Author", 7), repository.getAudiobook(1).blockingGet())
        // Saving playback params after the upgrade shows their table exists at version 3, and the
        // speed of 1.25 reads back unchanged.
        Completable.fromAction(AudiobookRepository.InsertPlaybackParamsAction(repository, AudiobookPlaybackParams(1, 1.25f)))
                .subscribeOn(Schedulers.io()).blockingAwait()
        val dao = repository.database.audiobookDao()
        assertEquals(1.25f, dao.findPlaybackParams(1).subscribeOn(Schedulers.io()).blockingGet().speed, 0f)
    }
}
