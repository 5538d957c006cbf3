package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.touchin.roboswag.core.utils.Optional
import java.util.concurrent.TimeUnit

/**
 * Action, managing current position observer for every new selected part.
 */
internal class SelectionDebouncer(val observer: AudiobookSelectionObserver,
                                  val audiobookOptional: Optional<*>) : Function<Any, Observable<out Any>> {

    /**
     * Debouncing on the computation scheduler saves only a position that stays unchanged for 350
     * ms. A part change ends this subscription (switchMap in AudiobookSelectionObserver).
     */
    override fun apply(selectedPartOptional: Any): Observable<out Any> =
            observer.manager
                    .player
                    .currentPosition
                    .observeOn(Schedulers.computation())
                    .debounce(350L, TimeUnit.MILLISECONDS)
                    .flatMap(PositionSaver(this, selectedPartOptional as Optional<*>))
}
