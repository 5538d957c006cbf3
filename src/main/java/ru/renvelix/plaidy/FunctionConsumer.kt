package ru.renvelix.plaidy

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer by calling it from accept.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
