// Stand-in for RoboSwag's
// ru.touchin.roboswag.core.observables.collections.changes.ChangePayloadProvider (not served by any
// registry): the payload of the change of a row whose content differs.
package ru.touchin.roboswag.core.observables.collections.changes

fun interface ChangePayloadProvider<T> {

    fun getChangePayload(item1: T, item2: T): Any?

}
