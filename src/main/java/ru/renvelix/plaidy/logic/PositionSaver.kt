/*
 * Saves a debounced player position as listen progress for the selected audiobook and part,
 * reading the audiobook from its SelectionDebouncer and the part from its own optional.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.core.utils.Optional

/**
 * Action, that transforms new playback position into saver of this playback position for the audiobook.
 */
internal class PositionSaver(val debouncer: SelectionDebouncer,
                             val partOptional: Optional<*>) : Function<Any, ObservableSource<out Any>> {

    override fun apply(position: Any): ObservableSource<out Any> {
        val audiobook = debouncer.audiobookOptional.get() as? Audiobook
        val part = partOptional.get() as? AudiobookPart

        // Skips saving when either value is absent or not of the expected type, or when the
        // position is zero, emitting nothing instead.
        return if (audiobook != null && part != null && (position as Long) != 0L) {
            debouncer.observer.manager.dataService.saveListenProgress(audiobook, part, position).toObservable()
        } else {
            Observable.empty()
        }
    }
}
