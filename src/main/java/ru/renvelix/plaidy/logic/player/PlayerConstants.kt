/*
 * Holds skipIntervalMs, five seconds as 5000 ms, used for buffering.
 */
package ru.renvelix.plaidy.logic.player

import java.util.concurrent.TimeUnit

object PlayerConstants {
    val skipIntervalMs: Int = TimeUnit.SECONDS.toMillis(5).toInt()
}
