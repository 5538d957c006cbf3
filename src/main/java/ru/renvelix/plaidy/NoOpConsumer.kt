package ru.renvelix.plaidy

import io.reactivex.functions.Consumer as e

/**
 * Discards every value; subscribers use it when only errors matter.
 */
object NoOpConsumer : e<Any> {
    override fun accept(o: Any) {}
}
