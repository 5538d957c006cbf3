/*
 * Player states: no audiobook selected, playing, or paused.
 */
package ru.renvelix.plaidy.logic.model

enum class PlaybackState {
    NOT_SELECTED,
    PLAYING,
    PAUSED
}
