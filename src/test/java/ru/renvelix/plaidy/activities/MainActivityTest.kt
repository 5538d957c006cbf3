/*
 * Tests the library screen, MainActivity, under Robolectric. library() writes albums of wav files,
 * registers MediaStoreStandIn over them, marks the library as created and stores the chosen albums
 * as audiobooks. All of this happens before start() builds the activity, so the first load already
 * sees a filled database. Tests then click rows, textures and toolbar menu items, and wait with
 * runUntil for the stored data, the player state or the shown texts.
 */
package ru.renvelix.plaidy.activities

import android.Manifest
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.device.MediaScannerStandIn
import ru.renvelix.plaidy.device.MediaStoreStandIn
import ru.renvelix.plaidy.device.PacedAudioTrack
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.device.click
import ru.renvelix.plaidy.device.views
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.player.PlaybackService
import ru.renvelix.plaidy.logic.player.PlayerState

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class, MediaScannerStandIn::class], qualifiers = "w360dp-h640dp")
class MainActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as PlaidyApp
    private val logic = app.logic
    private lateinit var activity: MainActivity

    /** Albums of two 5 s parts in the media store, those asked for added to the library as the app adds what it scanned. */
    private fun library(vararg titles: String, isAdded: (String) -> Boolean = { true }): List<Audiobook> {
        // Each title gets 01.wav and 02.wav in its own folder, tagged as parts 1 and 2 of that
        // album.
        titles.forEach { title -> (1..2).forEach { SampleAudio.wav(folder.root.resolve("$title/0$it.wav"), 5, "Part $it", "Author", title, "Audiobook", it) } }
        MediaStoreStandIn.install(folder.root)
        logic.preferences.libraryCreated.set(true).blockingAwait()
        // Sorted by title, so index 0 is the alphabetically first: for First Book and Second Book,
        // [1] is Second Book.
        return logic.scanService.getAlbums().blockingGet().filter { isAdded(it.title) }
                .map { logic.dataService.getOrCreateAudiobook(it).blockingGet() }.sortedBy { it.title }
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The rows are bound, their durations and times left read.
        runUntil { "Audiobooks" in texts() && texts().none { it.isEmpty() } }
    }

    /**
     * Sorted so the check does not depend on storage order.
     */
    private fun titles() = logic.dataService.observeAudiobooks().blockingFirst().map { it.title }.sorted()

    /**
     * Shown texts in view order; the first test compares against that order.
     */
    private fun texts() = views(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }.toList()

    private fun view(text: String) = views(activity.window.decorView).first { it.isShown && it is TextView && it.text.toString() == text }

    /**
     * Runs the toolbar menu item as if it were chosen, without opening the menu.
     */
    private fun menu(id: Int) = activity.findViewById<Toolbar>(ViewIds.main_toolbar).menu.performIdentifierAction(id, 0)

    /**
     * The texture sits in the same row as the title; clicking it plays the book, while clicking
     * the title opens it.
     */
    private fun textureOf(title: String) = (view(title).parent as View).findViewById<View>(ViewIds.item_audiobook_texture)

    @Test
    fun theListShowsTheStoredAudiobooksAndTheRecentlyListened() {
        val second = library("First Book", "Second Book")[1]
        val parts = logic.dataService.observeAudiobookParts(second.id).blockingFirst()
        // 2 s into part 2 of Second Book, so only that book has progress and appears under
        // Recently listened.
        logic.dataService.saveListenProgress(second, parts[1], 2_000).blockingAwait()
        start()

        // dropWhile skips everything above the header; each book's length reads 00:10, two 5 s
        // parts.
        assertEquals(listOf("Recently listened", "Second Book", "Author", "1 min left", "Audiobooks",
                "First Book", "Author", "00:10", "Second Book", "Author", "00:10"), texts().dropWhile { it != "Recently listened" })
    }

    @Test
    fun playFromTheListStartsPlaybackAndTheService() {
        library("The Book")
        start()
        // Subscribed before the click so the switch to PLAYING is caught.
        val states = logic.player.getState().test()

        click(textureOf("The Book"))

        runUntil { states.values().lastOrNull() == PlayerState.PLAYING }
        assertEquals(PlaybackService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun openingARowStartsAudiobookActivityWithItsId() {
        val audiobook = library("The Book").single()
        start()

        click(view("The Book"))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AudiobookActivity::class.java.name, intent.component!!.className)
        // 0 comes back only when the extra is missing, which would fail the check.
        assertEquals(audiobook.id, intent.getLongExtra("AUDIO_ITEM_ID", 0))
    }

    @Test
    fun addOffersOnlyNewAlbumsAndStoresTheCheckedOnes() {
        // Only Old Book is stored. The add list must offer the other two, and after one click on
        // Other Book's row the test expects New Book added and Other Book not.
        library("New Book", "Old Book", "Other Book") { it == "Old Book" }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        start()

        menu(R.id.library_action_add_audiobooks)
        runUntil { "Author — Other Book" in texts() }
        assertFalse("Author — Old Book" in texts())
        click(view("Author — Other Book"))
        click(view("Add to library"))

        runUntil { titles() == listOf("New Book", "Old Book") }
    }

    @Test
    fun removeRemovesTheCheckedOnesAndClearsTheSelectionOfThePlayingOne() {
        val first = library("First Book", "Second Book")[0]
        start()
        click(textureOf("First Book"))
        // Playing First Book makes it the selected audiobook before it is removed.
        runUntil { logic.playlistService.observeSelectedAudiobook().blockingFirst().value == first }

        menu(R.id.library_action_remove_audiobooks)
        runUntil { "Author — First Book" in texts() }
        click(view("Author — First Book"))
        click(activity.findViewById(ViewIds.remove_audiobooks_remove_button))

        runUntil { titles() == listOf("Second Book") }
        // Removing the selected book must also clear the selection.
        assertNull(logic.playlistService.observeSelectedAudiobook().blockingFirst().value)
    }

    @Test
    fun aMissingPartFileShowsItsMessage() {
        library("The Book")
        start()
        // The first part's file is deleted after the library is stored, so the row is still listed
        // when it is played.
        folder.root.resolve("The Book/01.wav").delete()

        click(textureOf("The Book"))

        runUntil { app.getString(R.string.global_file_not_found_error) in texts() }
    }
}
