/*
 * Genre category. When flagging audiobooks, the repository treats UNKNOWN the same as AUDIO_BOOK.
 */
package ru.renvelix.plaidy.logic.audiofiles

enum class GenreType {
    UNKNOWN,
    MUSIC,
    AUDIO_BOOK
}
