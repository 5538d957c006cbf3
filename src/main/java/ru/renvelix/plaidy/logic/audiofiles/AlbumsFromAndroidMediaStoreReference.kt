/*
 * Exposes the repository's MediaStore album scan as a no-argument function by delegation.
 */
package ru.renvelix.plaidy.logic.audiofiles

class AlbumsFromAndroidMediaStoreReference(private val reference: AudioFilesRepository)
    : Function0<List<AudioAlbum>> by reference::getAlbumsFromAndroidMediaStore
