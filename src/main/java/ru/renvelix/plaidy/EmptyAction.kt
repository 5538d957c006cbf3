/*
 * Rx Action that does nothing when run, passed as a completion callback.
 */
package ru.renvelix.plaidy

object EmptyAction : io.reactivex.functions.Action {
    override fun run() {}
}
