// Stand-in for RoboSwag's storable (not served by any registry): a value kept under a key in
// SharedPreferences. Each set is written at once, so it reads back after a restart, and is emitted to
// the observers. Setting null removes the key, so the value reads as the default again.
package ru.touchin.roboswag.core.observables.storable

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ru.touchin.roboswag.core.utils.Optional

class Storable<K, T : Any, S>(
        private val key: K,
        private val preferences: SharedPreferences,
        private val defaultValue: T?,
        private val read: SharedPreferences.(K, T?) -> T?,
        private val write: SharedPreferences.Editor.(K, T) -> SharedPreferences.Editor
) {

    private val subject by lazy { BehaviorSubject.createDefault(Optional(preferences.read(key, defaultValue))) }

    /** The stored value, then each new one. */
    fun observe(): Observable<Optional<T>> = Observable.defer { subject }

    /** The stored value, then each new one, of a storable that is never null. */
    fun observeChanges(): Observable<T> = observe().map { it.value!! }

    /** The stored value. */
    fun observeCurrent(): Single<T> = Single.fromCallable { preferences.read(key, defaultValue)!! }

    /** Stores the value and emits it. */
    fun set(value: T?): Completable = Completable.fromAction {
        (if (value == null) preferences.edit().remove(key.toString()) else preferences.edit().write(key, value)).commit()
        subject.onNext(Optional(preferences.read(key, defaultValue)))
    }

    fun forceSet(value: T?): Completable = set(value)

}
