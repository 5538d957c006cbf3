// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.LifecycleBindable, also spelled
// components.utils.b_2 (not served by any registry): something with a lifecycle (activity, view
// controller, view holder) that subscribes to a source and disposes the subscription when it is
// destroyed (untilDestroy) or stopped (untilStop).
package ru.touchin.roboswag.components.utils

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

interface LifecycleBindable {

    fun <T> untilDestroy(observable: Observable<T>, onNextAction: Consumer<T>): Disposable

    fun <T> untilDestroy(single: Single<T>, onSuccessAction: Consumer<T>): Disposable

    fun <T> untilDestroy(maybe: Maybe<T>, onSuccessAction: Consumer<T>): Disposable

    fun untilDestroy(completable: Completable): Disposable

    fun untilDestroy(completable: Completable, onCompletedAction: Action): Disposable

    fun <T> untilStop(single: Single<T>, onSuccessAction: Consumer<T>, onErrorAction: Consumer<Throwable>): Disposable

}

typealias b_2 = LifecycleBindable
