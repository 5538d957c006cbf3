/*
 * Wraps an observable list of audiobooks and, on creation, sets its comparators so that items are
 * matched by audiobook id.
 */
package ru.renvelix.plaidy.logic.model

import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.core.observables.collections.ObservableList
import ru.touchin.roboswag.core.observables.collections.changes.SameItemChecker
import ru.touchin.roboswag.core.observables.collections.changes.ChangePayloadProvider

data class RecentAudiobooks(val audiobooks: ObservableList<Audiobook>) {

    init {
        audiobooks.setComparators(object : SameItemChecker<Audiobook> {
            override fun areSame(first: Audiobook, second: Audiobook): Boolean {
                return first.id == second.id
            }
        }, object : ChangePayloadProvider<Audiobook> {
            // Returns a new object for every pair, so no two payloads are ever equal.
            override fun getChangePayload(oldData: Audiobook, newData: Audiobook): Any {
                return Any()
            }
        })
    }
}
