// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.collections.ObservableCollection (not
// served by any registry): items that an adapter shows, and each change of them, which the adapter
// applies (DiffResult.dispatchUpdatesTo).
package ru.touchin.roboswag.core.observables.collections

import android.support.v7.util.DiffUtil
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

abstract class ObservableCollection<T> {

    private val changes = PublishSubject.create<DiffUtil.DiffResult>()

    /** The items as they are now. */
    abstract val items: List<T>

    /** Each change, emitted once the items have changed. */
    fun observeChanges(): Observable<DiffUtil.DiffResult> = changes

    protected fun notifyAboutChanges(change: DiffUtil.DiffResult) = changes.onNext(change)

}
