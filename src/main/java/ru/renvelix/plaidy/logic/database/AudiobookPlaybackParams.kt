package ru.renvelix.plaidy.logic.database

/**
 * Stores changeable player settings.
 */
data class AudiobookPlaybackParams(
    internal val audiobookId: Long,
    val speed: Float
)
