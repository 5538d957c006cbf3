/*
 * Holds one playable MediaStore track. The repository fills fileName with the display name minus
 * its extension and fills uri with the stored path.
 */
package ru.renvelix.plaidy.logic.audiofiles

import ru.renvelix.plaidy.logic.model.MediaObject
import java.io.Serializable

data class AudioFile(
        val id: Long,
        val number: Int?,
        override val title: String,
        override val author: String,
        val duration: Long,
        val fileName: String,
        // Path of the file as stored in MediaStore
        private val uri: String,
        val addedDate: Long
) : Serializable, MediaObject
