/*
 * Adapts any no-argument function into a Callable that returns its result untyped.
 */
package ru.renvelix.plaidy.logic.audiofiles

import java.util.concurrent.Callable

class FunctionCallable(private val function: () -> Any?) : Callable<Any?> {

    override fun call(): Any? = function()
}
