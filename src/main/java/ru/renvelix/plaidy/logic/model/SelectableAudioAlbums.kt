/*
 * Holds the check-item view models of the audio albums offered for selection.
 */
package ru.renvelix.plaidy.logic.model

import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel

data class SelectableAudioAlbums(val addAudiobookViewModels: List<CheckItemViewModel<AudioAlbum>>)
