/*
 * Pairs a track group's genre names with their overall category.
 */
package ru.renvelix.plaidy.logic.audiofiles

import java.io.Serializable

data class GenreInfo(val genres: List<String>, val genreType: GenreType) : Serializable
