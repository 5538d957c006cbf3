// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.LifecycleBindable (not served by any
// registry): something with a lifecycle (activity, view controller, view holder) that subscribes to a
// source and disposes the subscription when it is destroyed (untilDestroy) or stopped (untilStop). A
// view holder binds to its list's owner.
package ru.touchin.roboswag.components.utils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.touchin.roboswag.core.log.Logger

interface LifecycleBindable {

    fun <T> untilDestroy(observable: Observable<T>, onNextAction: Consumer<in T>): Disposable

    fun <T> untilDestroy(single: Single<T>, onSuccessAction: Consumer<in T>): Disposable

    fun <T> untilDestroy(maybe: Maybe<T>, onSuccessAction: Consumer<in T>): Disposable

    fun untilDestroy(completable: Completable): Disposable

    fun untilDestroy(completable: Completable, onCompletedAction: Action): Disposable

    fun <T> untilStop(single: Single<T>, onSuccessAction: Consumer<in T>, onErrorAction: Consumer<Throwable>): Disposable

}

/**
 * The subscriptions of one LifecycleBindable (an activity or a view controller): results arrive on
 * the main thread, errors are logged; stop() disposes those made until stop, destroy() all of them.
 */
internal class LifecycleSubscriptions : LifecycleBindable {

    private val untilStop = CompositeDisposable()
    private val untilDestroy = CompositeDisposable()

    private fun <T> bind(disposables: CompositeDisposable, observable: Observable<T>, onNextAction: Consumer<in T>,
                         onErrorAction: Consumer<Throwable> = Consumer(Logger::assertion)): Disposable =
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNextAction, onErrorAction).also { disposables.add(it) }

    override fun <T> untilDestroy(observable: Observable<T>, onNextAction: Consumer<in T>) = bind(untilDestroy, observable, onNextAction)

    override fun <T> untilDestroy(single: Single<T>, onSuccessAction: Consumer<in T>) = bind(untilDestroy, single.toObservable(), onSuccessAction)

    override fun <T> untilDestroy(maybe: Maybe<T>, onSuccessAction: Consumer<in T>) = bind(untilDestroy, maybe.toObservable(), onSuccessAction)

    override fun untilDestroy(completable: Completable) = untilDestroy(completable, Action {})

    override fun untilDestroy(completable: Completable, onCompletedAction: Action): Disposable =
            completable.observeOn(AndroidSchedulers.mainThread()).subscribe(onCompletedAction, Consumer(Logger::assertion))
                    .also { untilDestroy.add(it) }

    override fun <T> untilStop(single: Single<T>, onSuccessAction: Consumer<in T>, onErrorAction: Consumer<Throwable>) =
            bind(untilStop, single.toObservable(), onSuccessAction, onErrorAction)

    fun stop() = untilStop.clear()

    /** Later subscriptions are disposed at once. */
    fun destroy() {
        untilStop.dispose()
        untilDestroy.dispose()
    }

}
