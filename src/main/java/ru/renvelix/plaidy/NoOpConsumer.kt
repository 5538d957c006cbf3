/*
 * Rx consumer that ignores every value, used as an onNext handler.
 */
package ru.renvelix.plaidy

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Any> {
    override fun accept(o: Any) {}
}
