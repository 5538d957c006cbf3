package ru.renvelix.plaidy.logic.database

/**
 * Stores changeable player settings.
 */
data class AudiobookPlaybackParams(
    @JvmField internal val audiobookId: Long,
    @JvmField val speed: Float
)
