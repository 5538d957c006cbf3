// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.collections.changes.SameItemChecker (not
// served by any registry): tells whether two items are the same row, which a list update then moves or
// changes instead of removing and inserting.
package ru.touchin.roboswag.core.observables.collections.changes

fun interface SameItemChecker<T> {

    fun areSame(item1: T, item2: T): Boolean

}
