/*
 * Holds one album built from MediaStore tracks, with its files, its genre result and whether it
 * may be an audiobook.
 */
package ru.renvelix.plaidy.logic.audiofiles

import ru.renvelix.plaidy.logic.model.MediaObject
import java.io.Serializable

data class AudioAlbum(
        val id: String,
        override val title: String,
        override val author: String,
        val files: List<AudioFile>,
        val genreInfo: GenreInfo,
        val isPossibleAudioBook: Boolean
) : Serializable, MediaObject
