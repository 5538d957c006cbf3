// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.NonNullChangeable (not served by any
// registry): a Changeable that never holds null. Two are equal when their values are.
package ru.touchin.roboswag.core.observables

import io.reactivex.Observable
import java.io.Serializable

class NonNullChangeable<T : Any>(initialValue: T) : Serializable {

    private val changeable = Changeable<T>().apply { set(initialValue) }

    var value: T
        get() = get()
        set(value) = set(value)

    val observable: Observable<T>
        get() = observe()

    fun get(): T = changeable.get()!!

    fun set(value: T) = changeable.set(value)

    /** The current value, then each change. */
    fun observe(): Observable<T> = changeable.observe().map { it.value!! }

    override fun equals(other: Any?): Boolean = other is NonNullChangeable<*> && other.get() == get()

    override fun hashCode(): Int = get().hashCode()

}
