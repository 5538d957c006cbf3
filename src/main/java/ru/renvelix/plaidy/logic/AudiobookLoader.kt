package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook

/**
 * Action, that transforms audiobook into information about its current playback state. Retrieves current part and progress for it from the data service.
 */
internal class AudiobookLoader(val manager: AudiobookPlaybackManager,
                               val audiobookId: Long) : Function<Any, Observable<out Any>> {

    /**
     * The listen info is looked up by audiobookId, not by the emitted audiobook, so the two must
     * refer to the same book.
     */
    override fun apply(audiobook: Any): Observable<out Any> = manager
            .dataService
            .getListenInfo(this.audiobookId)
            .flatMapObservable(ListenInfoMapper(this, audiobook as Audiobook))
}
