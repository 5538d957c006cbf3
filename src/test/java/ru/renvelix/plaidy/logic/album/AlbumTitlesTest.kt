/*
 * Checks pickAlbumTitle. The album's own title is kept when it looks meaningful. A short or
 * digits-only title gives way to the title every file shares. With no single shared title, or no
 * files, the album title stays.
 */
package ru.renvelix.plaidy.logic.album

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.renvelix.plaidy.logic.audiofiles.AudioFile

class AlbumTitlesTest {

    /**
     * Builds one file per title, with ids counting from 0 and track numbers from 1.
     */
    private fun files(vararg titles: String) = titles.mapIndexed { index, title ->
        AudioFile(index.toLong(), index + 1, title, "Author", 60_000L, "%02d".format(index + 1), "/books/$index.mp3", 0L)
    }

    @Test
    fun meaningfulAlbumTitleIsKept() {
        assertEquals("War and Peace", files("Dune", "Dune").pickAlbumTitle("War and Peace"))
    }

    @Test
    fun shortOrNumberTitleGivesWayToTheTitleAllFilesShare() {
        assertEquals("Dune", files("Dune", "Dune").pickAlbumTitle("CD1"))
        assertEquals("Dune", files("Dune", "Dune").pickAlbumTitle("20190512"))
        assertEquals("Dune 2019", files("Dune", "Dune").pickAlbumTitle("Dune 2019"))
    }

    @Test
    fun withoutOneSharedTitleTheAlbumTitleStays() {
        assertEquals("20190512", files("Part one", "Part two").pickAlbumTitle("20190512"))
        assertEquals("CD1", files().pickAlbumTitle("CD1"))
    }
}
