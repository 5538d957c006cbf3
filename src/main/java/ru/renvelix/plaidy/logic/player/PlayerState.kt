package ru.renvelix.plaidy.logic.player

/**
 * The app's view of the player, as BasePlayer reports it.
 */
enum class PlayerState {
    /**
     * COMPLETED and ERROR are kept apart from STOPPED, so an ended or failed run can be told from
     * an idle one.
     */
    STOPPED, LOADING, PLAYING, PAUSED, BUFFERING, COMPLETED, ERROR
}
