package ru.renvelix.plaidy

import io.reactivex.functions.Consumer as e

/**
 * Ignores each value from the startup selection chain; only errors are handled.
 */
object NoOpPlaybackConsumer : e<Any> {
    override fun accept(o: Any) {}
}
