package ru.renvelix.plaidy.logic

import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * Where an audiobook stands: the part listened last (the first one if none was), the position in
 * it, and the parts around it.
 */
class AudiobookTimelineInfo(val audiobook: Audiobook, listenInfo: AudiobookListenInfo, parts: List<AudiobookPart>) {

    /**
     * indexOfFirst gives -1 when the saved part is missing or unset; coerceAtLeast(0) falls back
     * to the first part.
     */
    private val lastPartIndex = parts.indexOfFirst { it.id == listenInfo.latestListenPartId }.coerceAtLeast(0)

    /**
     * Throws on an empty list, so a book needs at least one part.
     */
    val firstPart: AudiobookPart = parts.first()
    val lastPart: AudiobookPart = parts[lastPartIndex]
    val previousPart: AudiobookPart? = parts.getOrNull(lastPartIndex - 1)
    val nextPart: AudiobookPart? = parts.getOrNull(lastPartIndex + 1)

    /**
     * The saved position counts only for the saved part; after the fallback it is 0.
     */
    val listenedPosition: Long = if (lastPart.id == listenInfo.latestListenPartId) listenInfo.latestListenPosition ?: 0L else 0L
    val remainingDuration: Long = lastPart.duration - listenedPosition

}
