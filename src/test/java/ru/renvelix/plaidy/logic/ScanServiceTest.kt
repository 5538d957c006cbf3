package ru.renvelix.plaidy.logic

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.renvelix.plaidy.device.MediaStoreStandIn
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.logic.audiofiles.GenreType
import ru.renvelix.plaidy.utils.fileList
import ru.touchin.roboswag.components.utils.Logic

@RunWith(RobolectricTestRunner::class)
class ScanServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lengths are in seconds, so 40 * minutes is 40 minutes.
     */
    private val minutes = 60

    /** An album of files named by number from the last one ("02", "01"), or by title when not numbered. */
    private fun album(name: String, genre: String?, vararg lengths: Int, numbered: Boolean = true) = lengths.forEachIndexed { index, length ->
        val fileName = if (numbered) "%02d".format(lengths.size - index) else "$name ${index + 1}"
        // Lengths 40 and 30 minutes give files "02" (40) and "01" (30), so file-name order is the
        // reverse of tag order. A rate of 1000 keeps a 40-minute file at 2 400 000 bytes.
        SampleAudio.wav(folder.root.resolve("$name/$fileName.wav"), length, "$name ${index + 1}", "Author", name, genre, sampleRate = 1000)
    }

    private fun scan(): Map<String, Pair<GenreType, Boolean>> {
        // The media store is filled from the files written so far, so every album must be written
        // first.
        MediaStoreStandIn.install(folder.root)
        val logic = Logic.getInstance(RuntimeEnvironment.getApplication(), PlaidyLogic::class.java)
        // Each album title to its genre type and whether it may be an audiobook.
        return logic.scanService.getAlbums().blockingGet().associate { it.title to (it.genreInfo.genreType to it.isPossibleAudioBook) }
    }

    @Test
    fun mediaStoreRowsAreGroupedIntoAlbumsAndAudiobooksAreToldFromMusic() {
        album("Long book", null, 40 * minutes, 30 * minutes)
        album("Hits", "Rock", 40 * minutes, 50 * minutes)
        MediaStoreStandIn.install(folder.root)
        val logic = Logic.getInstance(RuntimeEnvironment.getApplication(), PlaidyLogic::class.java)

        val albums = logic.scanService.getAlbums().blockingGet().associateBy { it.title }

        assertEquals(setOf("Long book", "Hits"), albums.keys)
        // Untagged and long: genre unknown, taken as a possible audiobook.
        assertEquals(GenreType.UNKNOWN to true, albums.getValue("Long book").let { it.genreInfo.genreType to it.isPossibleAudioBook })
        // A possible audiobook's parts are in file-name order.
        assertEquals(listOf("01", "02"), albums.getValue("Long book").files.map { it.fileName })
        assertEquals(GenreType.MUSIC to false, albums.getValue("Hits").let { it.genreInfo.genreType to it.isPossibleAudioBook })

        // A scan of chosen folders sees only theirs; albums already in the library are left out.
        assertEquals(listOf("Hits"), logic.scanService.getAlbums(listOf(folder.root.resolve("Hits"))).blockingGet().map { it.title })
        // Once in the library, the album is left out of later scans.
        logic.dataService.getOrCreateAudiobook(albums.getValue("Long book")).blockingGet()
        assertEquals(listOf("Hits"), logic.scanService.getAlbums().blockingGet().map { it.title })
    }

    @Test
    fun aFolderToScanListsItsFilesPastALinkThatLeadsNowhere() {
        album("Hits", "Rock", 40 * minutes, 50 * minutes)
        // A symbolic link whose target does not exist.
        java.nio.file.Files.createSymbolicLink(folder.root.resolve("Hits/gone").toPath(), folder.root.resolve("nowhere").toPath())

        // Sorted because listing order is not fixed; the broken link is not in the list.
        assertEquals(listOf("01.wav", "02.wav"), folder.root.resolve("Hits").fileList.map { it.name }.sorted())
    }

    @Test
    fun genreRules() {
        // An audiobook keyword in any tag wins over music keywords, whatever the durations.
        album("Mixed", "Rock; Audio Book", 1 * minutes, 2 * minutes)
        // A tag that ends in a word separator keeps its last word.
        album("Dotted", "Pop.", 40 * minutes, 30 * minutes)
        // A lone file is music under 15 minutes, unless its name is only a number.
        SampleAudio.wav(folder.root.resolve("Single/Song.wav"), 12 * minutes, album = "Single", sampleRate = 1000)
        SampleAudio.wav(folder.root.resolve("Numbered/01.wav"), 12 * minutes, album = "Numbered", sampleRate = 1000)
        // At 20 minutes a lone file is not music, even with a name that is not a number.
        SampleAudio.wav(folder.root.resolve("Lecture/Talk.wav"), 20 * minutes, album = "Lecture", sampleRate = 1000)
        // Among several files, a short one makes music, unless its name is only a number.
        album("Chapters", null, 40 * minutes, 3 * minutes)
        // Files named "Tracks 1" and "Tracks 2", so the short file makes the album music.
        album("Tracks", null, 40 * minutes, 3 * minutes, numbered = false)

        val albums = scan()

        assertEquals(GenreType.AUDIO_BOOK to true, albums["Mixed"])
        assertEquals(GenreType.MUSIC to false, albums["Dotted"])
        assertEquals(GenreType.MUSIC to false, albums["Single"])
        // The numbered lone file stays a possible audiobook, though it is under 15 minutes.
        assertEquals(GenreType.UNKNOWN to true, albums["Numbered"])
        assertEquals(GenreType.UNKNOWN to true, albums["Lecture"])
        assertEquals(GenreType.UNKNOWN to true, albums["Chapters"])
        assertEquals(GenreType.MUSIC to false, albums["Tracks"])
    }
}
