/*
 * Reads audio tracks from MediaStore, skips alarms, ringtones and notifications, and groups the
 * tracks into albums. Both album queries use one shared column list and pass their cursor to
 * buildAlbums. buildAlbums groups tracks by MediaStore album id, turns tracks without an album
 * into one-track albums, and runs genre detection on each group. Possible audiobooks get their
 * files sorted by file name. A separate lookup maps track ids to stored paths, either directly or
 * deferred in an Observable.
 */
package ru.renvelix.plaidy.logic.audiofiles

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.SparseArray
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import ru.renvelix.plaidy.logic.album.pickAlbumTitle
import ru.renvelix.plaidy.utils.getIntOrNull
import ru.renvelix.plaidy.utils.getStringOrNull
import ru.renvelix.plaidy.utils.toPairs

/**
 * Scan device for audio files and create list of albums based on MediaStore
 */
class AudioFilesRepository(private val context: Context) {

    /**
     * Consumes and closes the cursor, and reads columns by index in MediaStoreQuery.projection
     * order. One-track albums are added as they appear; grouped albums are added only after the
     * scan ends.
     */
    private fun buildAlbums(cursor: Cursor): ArrayList<AudioAlbum> {
        val albums = ArrayList<AudioAlbum>()
        // Keyed by MediaStore album id. Each entry keeps the first track's artist as the album
        // author.
        val albumInfoBuffer = SparseArray<AlbumTempInfo>()

        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val trackNumber = cursor.getIntOrNull(1)
            val title = cursor.getStringOrNull(2) ?: id.toString()
            val author = cursor.getStringOrNull(3) ?: "Unknown author"
            val albumId = cursor.getIntOrNull(4)
            val albumTitle = cursor.getStringOrNull(5)
            val duration = cursor.getLong(6)
            val path = cursor.getString(8)

            // A track with zero duration or no stored path never reaches any album.
            if (duration == 0L || path == null)
                continue

            // File name without its extension
            val displayName = cursor.getString(7).substringBeforeLast(".")
            val addedDate = cursor.getLong(9)

            val audioFile = AudioFile(id, trackNumber, title, author, duration, displayName, path,
                    addedDate)

            // A track is grouped only if it has both an album id and an album title. If either is
            // missing, it becomes a one-track album with id "track_<track id>".
            if (albumId != null && albumTitle != null) {
                if (albumInfoBuffer[albumId] == null) {
                    albumInfoBuffer.put(albumId,
                            AlbumTempInfo(albumId, albumTitle, author))
                }

                albumInfoBuffer[albumId].files.add(audioFile)
            } else {
                // Tracks without album become single-track albums
                listOf(audioFile).detect(context).let {
                    // The audiobook flag is true when detection gives AUDIO_BOOK or UNKNOWN.
                    albums.add(AudioAlbum(
                            "track_$id",
                            audioFile.title,
                            audioFile.author,
                            listOf(audioFile),
                            it,
                            it.genreType == GenreType.AUDIO_BOOK || it.genreType == GenreType.UNKNOWN))
                }
            }
        }

        cursor.close()

        albumInfoBuffer.toPairs().forEach {
            val genreInfo = it.second.files.detect(context)
            val possibleAudioBook = genreInfo.genreType == GenreType.AUDIO_BOOK ||
                    genreInfo.genreType == GenreType.UNKNOWN

            // The album id becomes the string key, so 42 gives "42". Possible audiobooks are
            // sorted by file name; other albums keep cursor order.
            albums.add(AudioAlbum(
                    it.first.toString(),
                    it.second.files.pickAlbumTitle(it.second.title),
                    it.second.author,
                    if (possibleAudioBook) it.second.files.sortedWith(AudioFileNameComparator())
                    else it.second.files,
                    genreInfo,
                    possibleAudioBook))
        }

        return albums
    }

    /**
     * The query has no sort order, so track order inside albums is whatever the provider returns.
     */
    fun getAlbumsFromAndroidMediaStore(): List<AudioAlbum> {
        val cursor = context.contentResolver.query(MediaStoreQuery.contentUri,
                MediaStoreQuery.projection,
                "is_alarm != 1 AND is_ringtone != 1 AND is_notification != 1",
                null,
                null)
        return buildAlbums(cursor)
    }

    /**
     * File.canonicalPath can throw while the LIKE arguments are built.
     */
    @Throws(IOException::class)
    fun getAlbumsFromFiles(files: List<File>): List<AudioAlbum> {
        // The leading 0 keeps the OR chain valid. With no files the condition is "AND (0)", which
        // matches nothing. A directory /m/a_b becomes the argument /m/a\_b/%.
        val albums = ArrayList<AudioAlbum>()
        // One query for all directories. Each "<canonical path>/%" matches only the paths inside
        // that directory (not "/a/bc" for "/a/b"), with LIKE's own wildcards in the path escaped.
        val cursor = context.contentResolver.query(
                            MediaStoreQuery.contentUri,
                            MediaStoreQuery.projection,
                            "is_alarm != 1 AND is_ringtone != 1 AND is_notification != 1 " +
                                    "AND (0${files.joinToString("") { " OR ${MediaStore.Audio.Media.DATA} LIKE ? ESCAPE '\\'" }})",
                            files.map { it.canonicalPath.replace(Regex("[\\\\%_]"), "\\\\$0") + "/%" }.toTypedArray(),
                            null)

        // Albums are built from all directories at once, so an album whose files span two given
        // paths, or a file under two of them, appears once.
        albums.addAll(buildAlbums(cursor))
        return albums
    }

    /**
     * Defers the lookup until subscription, and each subscriber runs a new query.
     */
    fun filePathsByIdsObservable(ids: List<Number>): Observable<List<Pair<Long, String?>>> =
            Observable.fromCallable(FilePathsByIdsTask(this, ids))

    /**
     * Returns (id, stored path) pairs only for ids that exist and pass the same filter, in
     * provider order. Ids are truncated to Long, so 3.7 gives 3, and the path may be null.
     */
    fun getFilePathsByIds(ids: List<Number>): List<Pair<Long, String?>> {
        val cursor = context.contentResolver.query(
                MediaStoreQuery.contentUri,
                arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA),
                "is_alarm != 1 AND is_ringtone != 1 AND is_notification != 1 " +
                        "AND ${MediaStore.Audio.Media._ID} IN " +
                        "(${ids.map { "?" }.joinToString(", ")})",
                ids.map { it.toLong().toString() }.toTypedArray(),
                null)

        val list = ArrayList<Pair<Long, String?>>()

        while (cursor.moveToNext()) {
            list.add(Pair(cursor.getLong(0), cursor.getString(1)))
        }

        cursor.close()

        return list
    }
}

/**
 * Mutable accumulator for one album during the cursor scan. Its files list grows as matching
 * tracks are read.
 */
private data class AlbumTempInfo(
        val id: Int,
        val title: String,
        val author: String,
        val files: ArrayList<AudioFile>
) {
    constructor(id: Int, title: String, author: String) : this(
            id, title, author, ArrayList())
}
