/*
 * Holds a saved playback position within one audiobook part.
 */
package ru.renvelix.plaidy.logic.database

data class Bookmark(
    @JvmField val id: Long = 0,
    @JvmField val audiobookPartId: Long,
    @JvmField val position: Long
)
