/*
 * Adapts a Kotlin lambda to an RxJava Action, invoking it on each run().
 */
package ru.renvelix.plaidy.utils

import io.reactivex.functions.Action

internal class ActionRunnable(private val action: () -> Unit) : Action {

    override fun run() {
        action.invoke()
    }
}
