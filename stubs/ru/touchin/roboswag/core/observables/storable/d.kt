// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.storable.d (not served by any
// registry): a value kept under a key in SharedPreferences. Each set is written at once, so it reads
// back after a restart, and is emitted to the observers.
package ru.touchin.roboswag.core.observables.storable

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class d<K, T : Any, S>(
        private val key: K,
        private val preferences: SharedPreferences,
        private val defaultValue: T,
        private val read: SharedPreferences.(K, T) -> T,
        private val write: SharedPreferences.Editor.(K, T) -> SharedPreferences.Editor
) {

    private val subject by lazy { BehaviorSubject.createDefault(preferences.read(key, defaultValue)) }

    /** The stored value, then each new one. */
    fun a(): Observable<T> = Observable.defer { subject }

    /** The stored value. */
    fun b(): Single<T> = Single.fromCallable { preferences.read(key, defaultValue) }

    /** Stores the value and emits it. */
    fun b(value: T): Completable = Completable.fromAction {
        preferences.edit().write(key, value).commit()
        subject.onNext(value)
    }

}
