/*
 * Wraps a Kotlin no-argument lambda as an RxJava Action.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import io.reactivex.functions.Action

internal class Function0Action(private val function: () -> Unit) : Action {

    override fun run() {
        function()
    }

}
