package ru.renvelix.plaidy.logic.database

import java.io.Serializable
import ru.renvelix.plaidy.logic.model.MediaObject

/**
 * Audiobook - aggregate entity, composed of simple [AudiobookPart]s. Also contains some metadata.
 */
data class Audiobook(
    @JvmField val id: Long = 0,
    /**
     * Identifier of [ru.renvelix.plaidy.logic.data.AudioFileSet] to which this audiobook
     * belongs.
     */
    @JvmField val audioFileSetId: String,
    override val title: String,
    override val author: String,
    /** Date and time when the audiobook was added to library. */
    @JvmField internal val addedDate: Long
) : Serializable, MediaObject
