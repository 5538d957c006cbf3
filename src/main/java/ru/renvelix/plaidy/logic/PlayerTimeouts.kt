package ru.renvelix.plaidy.logic

import java.util.concurrent.TimeUnit

/**
 * The step of rewind and fast-forward: 30 seconds.
 */
object PlayerTimeouts {
    /**
     * 30 seconds held as 30000 milliseconds.
     */
    val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(30)
}
