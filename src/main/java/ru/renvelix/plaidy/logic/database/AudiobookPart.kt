package ru.renvelix.plaidy.logic.database

/**
 * Fragment of [Audiobook].
 */
data class AudiobookPart (
    val id: Long,
    /**
     * Identifier of the audio file to which this audiobook part corresponds.
     */
    val audioFileId: Long,
    val audiobookId: Long,
    /** Sequence number of audiobook part in audiobook. */
    val number: Int,
    val title: String,
    /**
     * Stored duration value of the audio file.
     */
    internal val duration: Long
)
