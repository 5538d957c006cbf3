/*
 * Predicate that passes only the PLAYING and PAUSED states of a PlayerState stream.
 */
package ru.renvelix.plaidy.logic.player

import io.reactivex.functions.Predicate

object PlayingOrPausedFilter : Predicate<PlayerState> {

    override fun test(state: PlayerState): Boolean {
        return state == PlayerState.PLAYING || state == PlayerState.PAUSED
    }

}
