package ru.renvelix.plaidy.logic.database

/**
 * Fragment of [Audiobook].
 */
data class AudiobookPart (
    @JvmField val id: Long = 0,
    /**
     * Identifier of the audio file to which this audiobook part corresponds.
     */
    @JvmField val audioFileId: Long,
    @JvmField val audiobookId: Long,
    /** Sequence number of audiobook part in audiobook. */
    @JvmField val number: Int,
    @JvmField val title: String,
    /**
     * Stored duration value of the audio file.
     */
    @JvmField internal val duration: Long
)
