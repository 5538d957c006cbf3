/*
 * Adapts a one-argument Kotlin lambda to an RxJava Consumer.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import io.reactivex.functions.Consumer

internal class Function1Consumer(private val function: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(t: Any?) {
        function(t)
    }

}
