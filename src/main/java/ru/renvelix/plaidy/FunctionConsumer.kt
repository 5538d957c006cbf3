package ru.renvelix.plaidy

import io.reactivex.functions.Consumer as e

/**
 * Adapts a Kotlin lambda to e by calling it from accept.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : e<T> {

    override fun accept(value: T) {
        function(value)
    }
}
