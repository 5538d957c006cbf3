package ru.renvelix.plaidy.logic.database

import android.arch.persistence.room.Room
import android.database.sqlite.SQLiteDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.renvelix.plaidy.logic.database.migrations.Migration1To2Holder
import ru.renvelix.plaidy.logic.database.migrations.Migration2To3Holder

@RunWith(RobolectricTestRunner::class)
class PlaidyDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    /** Built as AudiobookRepository builds it; Room refuses the main thread, so work runs on io. */
    private val dao by lazy {
        Room.databaseBuilder(context, PlaidyDatabase::class.java, "plaidy-database")
                .addMigrations(Migration1To2Holder.migration, Migration2To3Holder.migration).build().audiobookDao()
    }

    private fun write(action: () -> Unit) = Completable.fromAction(action).subscribeOn(Schedulers.io()).blockingAwait()

    private fun <T> read(maybe: Maybe<T>): T? = maybe.subscribeOn(Schedulers.io()).blockingGet()

    private fun storeAudiobook(): Pair<Audiobook, List<AudiobookPart>> {
        write { dao.insertAudiobook(Audiobook(audioFileSetId = "album-1", title = "The Book", author = "The Author", addedDate = 7)) }
        val audiobook = read(dao.findAudiobookByFileSetId("album-1"))!!
        write {
            dao.insertParts(listOf(AudiobookPart(audioFileId = 11, audiobookId = audiobook.id, number = 2, title = "Two", duration = 2000),
                    AudiobookPart(audioFileId = 12, audiobookId = audiobook.id, number = 1, title = "One", duration = 1000)))
            dao.insertInitialListenInfo(AudiobookListenInfo(audiobook.id))
        }
        return Pair(audiobook, dao.getAudiobookParts(audiobook.id).subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun partsComeInOrderAndProgressAndBookmarksAreKeptAndObserved() {
        val (audiobook, parts) = storeAudiobook()
        assertEquals(listOf("One", "Two"), parts.map { it.title })

        val listenInfo = dao.observeAudiobookListenInfo(audiobook.id).test().awaitCount(1)
        write { dao.upsertListenInfo(AudiobookListenInfo(audiobook.id, parts[1].id, 5000, 1)) }
        listenInfo.awaitCount(2)
        assertEquals(AudiobookListenInfo(audiobook.id, parts[1].id, 5000, 1), listenInfo.values().last())

        write { dao.insertBookmark(Bookmark(audiobookPartId = parts[0].id, position = 1000)) }
        val bookmark = read(dao.getBookmark(parts[0].id, 1000))!!
        assertEquals(listOf(bookmark), dao.getAudiobookBookmarks(audiobook.id).subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun deletingAnAudiobookDeletesWhatHangsOnIt() {
        val (audiobook, parts) = storeAudiobook()
        write {
            dao.insertBookmark(Bookmark(audiobookPartId = parts[0].id, position = 1000))
            dao.insertPlaybackParams(AudiobookPlaybackParams(audiobook.id, 1.5f))
            dao.deleteAudiobook(audiobook)
        }

        assertNull(read(dao.getAudiobookPart(parts[0].id)))
        assertNull(read(dao.getBookmark(parts[0].id, 1000)))
        assertNull(read(dao.getListenInfo(audiobook.id)))
        assertNull(read(dao.findPlaybackParams(audiobook.id)))
    }

    @Test
    fun versionOneDatabaseWithListenProgressUpgradesToThree() {
        val file = context.getDatabasePath("plaidy-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE audiobook (id INTEGER NOT NULL, audio_file_set_id TEXT NOT NULL, title TEXT NOT NULL, author TEXT NOT NULL, added_minutes_stamp INTEGER NOT NULL, latest_listen_part_id INTEGER, latest_listen_position INTEGER, latest_listen_update_time INTEGER, PRIMARY KEY(id))")
            execSQL("CREATE TABLE audiobook_part (id INTEGER NOT NULL, audio_file_id INTEGER NOT NULL, audiobook_id INTEGER NOT NULL, number INTEGER NOT NULL, title TEXT NOT NULL, duration INTEGER NOT NULL, PRIMARY KEY(id))")
            execSQL("CREATE TABLE bookmark (id INTEGER NOT NULL, audiobook_part_id INTEGER NOT NULL, position INTEGER NOT NULL, PRIMARY KEY(id))")
            execSQL("INSERT INTO audiobook VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf(1, "album-1", "The Book", "The Author", 7, 3, 42000, 99))
            version = 1
            close()
        }

        assertEquals(AudiobookListenInfo(1, 3, 42000, 99), read(dao.getListenInfo(1)))
        assertEquals(Audiobook(1, "album-1", "The Book", "The Author", 7), read(dao.getAudiobook(1)))
        write { dao.insertPlaybackParams(AudiobookPlaybackParams(1, 1.25f)) }
        assertEquals(1.25f, read(dao.findPlaybackParams(1))!!.speed, 0f)
    }
}
