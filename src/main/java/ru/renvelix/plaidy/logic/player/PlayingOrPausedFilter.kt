package ru.renvelix.plaidy.logic.player

import io.reactivex.functions.Predicate

/**
 * Accepts only the two states where a source is loaded and ready.
 */
object PlayingOrPausedFilter : Predicate<PlayerState> {

    override fun test(it: PlayerState): Boolean {
        return it == PlayerState.PLAYING || it == PlayerState.PAUSED
    }

}
