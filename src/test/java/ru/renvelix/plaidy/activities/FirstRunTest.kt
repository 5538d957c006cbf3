/*
 * Runs the first-start screens under Robolectric over a temporary storage of two albums. With lazy
 * application loading on, storage() can write the wav files, point external storage at the folder
 * and register MediaStoreStandIn before the app is first reached. The app and logic properties are
 * lazy for the same reason. Tests then tap texts on StartupActivity and ScanActivity and check
 * which activity each one starts next.
 */
package ru.renvelix.plaidy.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.device.MediaScannerStandIn
import ru.renvelix.plaidy.device.MediaStoreStandIn
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.device.click
import ru.renvelix.plaidy.device.views
import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.touchin.roboswag.components.utils.Logic
import java.util.concurrent.TimeUnit

/** The first run, from the start to the library, over a storage of an audiobook and a music album. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [MediaScannerStandIn::class])
class FirstRunTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Reading the application while the test object is built would load it before storage() runs.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private val logic by lazy { Logic.getInstance(app, PlaidyLogic::class.java) }
    /**
     * Album names as the scan lists them, artist then album.
     */
    private val book = "Author — The Book"
    private val songs = "Band — Songs"

    /**
     * Two tagged files per album; the albums differ in their genre tag, and the scan test expects
     * only the Audiobook one checked.
     */
    @Before
    fun storage() {
        (1..2).forEach { SampleAudio.wav(folder.root.resolve("Books/The Book/0$it.wav"), 2, "Part $it", "Author", "The Book", "Audiobook", it, 1000) }
        (1..2).forEach { SampleAudio.wav(folder.root.resolve("Music/Songs/0$it.wav"), 2, "Song $it", "Band", "Songs", "Rock", it, 1000) }
        // The device's storage is there before the app starts.
        ShadowEnvironment.setExternalStorageDirectory(folder.root.toPath())
        // Registers the provider under MediaStore's authority and fills it from the folder, so
        // queries made at app start already see both albums.
        MediaStoreStandIn.install(folder.root)
    }

    @Test
    fun firstStartRoutesToTheScanAndOnceTheLibraryIsMadeToTheLibrary() {
        assertEquals(ScanActivity::class.java.name, started(Robolectric.buildActivity(StartupActivity::class.java).setup().get()))
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // Set while the scan screen is open; started(scan) then waits for that screen itself to
        // move on to MainActivity.
        logic.preferences.libraryCreated.set(true).blockingAwait()
        assertEquals(MainActivity::class.java.name, started(scan))
        assertEquals(MainActivity::class.java.name, started(Robolectric.buildActivity(StartupActivity::class.java).setup().get()))
    }

    @Test
    fun aRefusedPermissionShowsItsMessageWithTheWayToTheSettings() {
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        tap(scan, "Find audiobooks")
        val request = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The denial is passed straight to the activity's result callback, since no permission
        // dialog is answered here.
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runUntil { find(scan, scan.getString(R.string.global_permission_warning)) != null }
        tap(scan, scan.getString(R.string.global_word_settings))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theScanListsBothAlbumsWithTheAudiobookCheckedAndTheLibraryGetsOnlyTheChecked() {
        val scan = albums()
        assertEquals(mapOf(book to true, songs to false), listOf(book, songs).associateWith { checked(scan, it) })
        tap(scan, "Add to library")
        // Waits for any audiobook to be stored, then checks that the stored list is exactly the
        // checked album.
        runUntil { logic.dataService.getAudiobooks().blockingGet().isNotEmpty() }
        assertEquals(listOf("The Book"), logic.dataService.getAudiobooks().blockingGet().map { it.title })
        assertEquals(MainActivity::class.java.name, started(scan))
    }

    @Test
    fun theFileManagerOpensAFolderAndScansTheCheckedOne() {
        val scan = albums()
        tap(scan, "Choose folders to scan")
        tap(scan, "Music")
        tap(scan, "Songs")
        assertEquals(true, checked(scan, "Songs"))
        tap(scan, "Scan selected folders")
        runUntil { find(scan, songs) != null }
        // Only the checked folder was scanned, so the book's album is absent.
        assertEquals(null, find(scan, book))
    }

    @Test
    fun theFileManagerOpensTheStorageWhenItsLastFolderIsGone() {
        val scan = albums()
        // A remembered folder that does not exist; the file manager must still open on the storage
        // root, where Music is listed.
        logic.preferences.fileManagerPath.set(folder.root.resolve("Gone").path).blockingAwait()
        tap(scan, "Choose folders to scan")
        runUntil { find(scan, "Music") != null }
    }

    /** The scan screen, past the greeting, once it lists the albums. */
    private fun albums(): Activity {
        // Granted first, so the tap goes straight to scanning instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        tap(scan, "Find audiobooks")
        runUntil { find(scan, songs) != null }
        return scan
    }

    private fun started(activity: Activity): String? {
        // Waits for a start, then consumes it with nextStartedActivity, so a later call sees only
        // later starts; null for an intent without a component.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.component?.className
    }

    /**
     * The text match ignores case, and only shown views count.
     */
    private fun find(activity: Activity, text: String) =
            views(activity.window.decorView).firstOrNull { it.isShown && (it as? TextView)?.text?.toString().equals(text, true) }

    /**
     * Reads the selected state of item_to_check_selected in the same row as the text; the !! fails
     * if the text is not shown.
     */
    private fun checked(activity: Activity, text: String) =
            (find(activity, text)!!.parent as View).findViewById<View>(R.id.item_to_check_selected).isSelected

    /** A tap on the text's view, or on the nearest parent that takes clicks. */
    private fun tap(activity: Activity, text: String) {
        runUntil { find(activity, text) != null }
        click(find(activity, text)!!)
        // Lets the main looper run 100 ms of work posted by the click before the next step.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }
}
