package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.touchin.roboswag.core.utils.Optional

/**
 * Action, mapping future changes to listen progress for certain audiobook when the audiobook is being listened.
 */
class AudiobookSelectionObserver(val manager: AudiobookPlaybackManager) : Function<Any, Observable<out Any?>> {

    /**
     * Each selected-part change adds another position subscription through flatMap, and none of
     * them is disposed.
     */
    override fun apply(audiobookOptional: Any): Observable<out Any> = manager
            .playlistService
            .observeSelectedPart()
            .flatMap(SelectionDebouncer(this, audiobookOptional as Optional<*>))
}
