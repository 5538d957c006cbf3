package ru.renvelix.plaidy.viewcontrollers.filemanager

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an Rx [Consumer].
 */
internal class FunctionConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    /**
     * The function's result is discarded; only its side effect matters.
     */
    override fun accept(t: Any?) {
        function(t)
    }

}
