/*
 * Rx consumer that ignores every value from the playback selection chain.
 */
package ru.renvelix.plaidy

import io.reactivex.functions.Consumer

object NoOpPlaybackConsumer : Consumer<Any> {
    override fun accept(o: Any) {}
}
