package ru.renvelix.plaidy.logic.database

/**
 * Bookmark refers to a part, not an audiobook; position is within that part.
 */
data class Bookmark(
    val id: Long,
    val audiobookPartId: Long,
    val position: Long
)
