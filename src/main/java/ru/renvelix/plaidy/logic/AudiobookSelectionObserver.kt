package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.touchin.roboswag.core.utils.Optional

/**
 * Action, mapping future changes to listen progress for certain audiobook when the audiobook is being listened.
 */
class AudiobookSelectionObserver(val manager: AudiobookPlaybackManager) : Function<Any, Observable<out Any>> {

    /**
     * Each selected-part change replaces the position subscription of the part before, so a
     * position is saved only for the part it belongs to.
     */
    override fun apply(audiobookOptional: Any): Observable<out Any> = manager
            .playlistService
            .observeSelectedAudiobookPart()
            .switchMap(SelectionDebouncer(this, audiobookOptional as Optional<*>))
}
