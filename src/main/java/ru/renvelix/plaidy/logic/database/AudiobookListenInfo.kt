package ru.renvelix.plaidy.logic.database

/**
 * Entity, which stores listen information about audiobook: id of the last heard part,
 * position in that part and update time.
 */
data class AudiobookListenInfo(
    @JvmField val audiobookId: Long,
    @JvmField val latestListenPartId: Long?,
    @JvmField val latestListenPosition: Long?,
    /** Date and time when last time the position was updated. */
    @JvmField internal val latestListenUpdateTime: Long?
) {
    /**
     * Creates listen info for an audiobook never listened to yet: part, position and update time
     * are all null.
     */
    constructor(audiobookId: Long): this(audiobookId, null, null, null)
}
