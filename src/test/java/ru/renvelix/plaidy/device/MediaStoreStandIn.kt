package ru.renvelix.plaidy.device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.robolectric.Robolectric
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Stand-in for the device's media store, which Robolectric lacks: a content provider for
 * MediaStore.Audio (its media rows and each file's genres) over a folder of real audio files, whose
 * tags and durations are read with jaudiotagger, as the device's media scanner would.
 */
class MediaStoreStandIn : ContentProvider() {

    /**
     * An in-memory database, lost with the provider.
     */
    private val database = SQLiteDatabase.create(null).apply {
        // Column names are MediaStore.Audio's own, so the app's projections and selections work
        // unchanged.
        execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, track INTEGER, title TEXT, artist TEXT, " +
                "album_id INTEGER, album TEXT, duration INTEGER, _display_name TEXT, _data TEXT, " +
                "date_added INTEGER, is_alarm INTEGER, is_ringtone INTEGER, is_notification INTEGER)")
        // One row per file that has a genre tag.
        execSQL("CREATE TABLE genres (audio_id INTEGER, name TEXT)")
    }

    override fun onCreate() = true

    /** Adds every audio file under the folder, as the media scanner does. */
    fun scan(folder: File) {
        // Keeps jaudiotagger's per-file info logging out of test output.
        Logger.getLogger("org.jaudiotagger").level = Level.WARNING
        // Keyed by album and folder, so the same album name in two folders gets two ids; ids count
        // from 1.
        val albumIds = HashMap<Pair<String, String>, Long>()
        // Sorted paths keep row ids and album ids the same from run to run.
        folder.walk().filter { it.isFile }.sorted().forEach { file ->
            val audio = try { AudioFileIO.read(file) } catch (e: Exception) { return@forEach }
            val tag = audio.tag
            // RIFF's INFO values end with a NUL byte, which the device's scanner drops with the blanks
            fun field(key: FieldKey) = tag?.getFirst(key)?.trim { it.isWhitespace() || it == '\u0000' }?.takeIf { it.isNotEmpty() }
            // Like the device's scanner: a file without an album tag goes to the album of its folder
            val album = field(FieldKey.ALBUM) ?: file.parentFile.name
            val row = ContentValues().apply {
                // A missing or non-numeric track becomes 0.
                put("track", field(FieldKey.TRACK)?.toIntOrNull() ?: 0)
                put("title", field(FieldKey.TITLE) ?: file.nameWithoutExtension)
                put("artist", field(FieldKey.ARTIST) ?: MediaStore.UNKNOWN_STRING)
                put("album_id", albumIds.getOrPut(album to file.parent) { albumIds.size + 1L })
                put("album", album)
                // Seconds to milliseconds, e.g. 2.0 s is 2000.
                put("duration", (audio.audioHeader.preciseTrackLength * 1000).toLong())
                put("_display_name", file.name)
                put("_data", file.canonicalPath)
                // lastModified is in milliseconds; date_added is in seconds.
                put("date_added", file.lastModified() / 1000)
                put("is_alarm", 0); put("is_ringtone", 0); put("is_notification", 0)
            }
            // The new row id becomes the genre row's audio_id.
            val id = database.insert("audio", null, row)
            field(FieldKey.GENRE)?.let { genre ->
                database.insert("genres", null, ContentValues().apply { put("audio_id", id); put("name", genre) })
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor {
        val segments = uri.pathSegments
        // A genres URI ends in <audio id>/genres; its selection and arguments are replaced by a
        // match on that id.
        return if (segments.last() == "genres") {
            database.query("genres", projection, "audio_id = ?", arrayOf(segments[segments.size - 2]), null, null, sortOrder)
        } else {
            // Any other URI queries the audio table with the caller's selection.
            database.query("audio", projection, selection, selectionArgs, null, null, sortOrder)
        }
    }

    /**
     * Read-only: inserts, deletes and updates change nothing.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

    companion object {
        /** Registers the media store for the app under Robolectric, with the audio files of the folder. */
        fun install(folder: File): MediaStoreStandIn =
                Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY).apply { scan(folder) }
    }
}
