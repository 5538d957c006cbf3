/*
 * Orders tracks by plain string comparison of file names, so "10" sorts before "2".
 */
package ru.renvelix.plaidy.logic.audiofiles

import kotlin.Comparator

class AudioFileNameComparator : Comparator<AudioFile> {

    override fun compare(o1: AudioFile, o2: AudioFile): Int {
        return compareValues(o1.fileName, o2.fileName)
    }
}
