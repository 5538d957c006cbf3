// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.Changeable (not served by any
// registry): a value that may be null, whose changes can be observed. It is kept in saved state, so
// it is Serializable; its observers are not saved with it.
package ru.touchin.roboswag.core.observables

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.touchin.roboswag.core.utils.Optional
import java.io.Serializable

class Changeable<T> : Serializable {

    private var current: T? = null

    @Transient
    private var subject: BehaviorSubject<Optional<T>>? = null

    var value: T?
        get() = get()
        set(value) = set(value)

    val observable: Observable<Optional<T>>
        get() = observe()

    @Synchronized
    fun get(): T? = current

    /** An equal value changes nothing and is not emitted. */
    @Synchronized
    fun set(value: T?) {
        if (value == current) return
        current = value
        subject?.onNext(Optional(value))
    }

    /** The current value, then each change. */
    @Synchronized
    fun observe(): Observable<Optional<T>> =
            subject ?: BehaviorSubject.createDefault(Optional<T>(current)).also { subject = it }

}
