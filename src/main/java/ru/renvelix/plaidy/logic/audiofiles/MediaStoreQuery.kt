/*
 * Holds the MediaStore audio table and the column list shared by both album queries.
 */
package ru.renvelix.plaidy.logic.audiofiles

import android.net.Uri
import android.provider.MediaStore

object MediaStoreQuery {
    val contentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    /**
     * The order is fixed because buildAlbums reads columns by index 0 to 9. Inserting or moving a
     * column shifts every read.
     */
    val projection: Array<String> = arrayOf(MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED
    )
}
