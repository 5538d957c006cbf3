package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.Audiobook

/**
 * Action, that transforms listen info of an audiobook into timeline info with all parts needed for knowing what next to play.
 */
internal class ListenInfoMapper(private val loader: AudiobookLoader,
                                val audiobook: Audiobook) : Function<Any, Observable<out Any>> {

    /**
     * Each emission of the parts observable builds a fresh timeline from the same listen info, so
     * later part changes still pair with the listen info captured here.
     */
    override fun apply(listenInfo: Any): Observable<out Any> =
            loader.manager
                    .dataService
                    .observeAudiobookParts(loader.audiobookId)
                    .map(TimelineInfoBuilder(this, listenInfo as AudiobookListenInfo))
}
