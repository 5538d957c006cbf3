package ru.renvelix.plaidy.logic

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * Action, building information about audiobook timeline based on list of audiobook parts.
 */
internal class TimelineInfoBuilder(private val mapper: ListenInfoMapper,
                                   private val listenInfo: AudiobookListenInfo) : Function<Any, AudiobookTimelineInfo> {

    /**
     * The list cast is unchecked because of erasure, so a list of the wrong element type only
     * fails later, when an element is read.
     */
    override fun apply(audiobookParts: Any): AudiobookTimelineInfo =
            AudiobookTimelineInfo(mapper.audiobook, listenInfo, audiobookParts as List<AudiobookPart>)
}
