/*
 * Drives AudiobookActivity under Robolectric. Each test seeds listen progress or bookmarks through
 * the app's logic and opens the screen with the audiobook's id. It then taps views found by id or
 * text on the topmost shown window and waits with runUntil for the player, the stored data or the
 * shown text to catch up. After every tap, idle lets a second of clock time pass so posted work
 * finishes before the next step. Player positions are recorded from the start of each test, and
 * reached reads only those after a given count, so a position from an earlier step never satisfies
 * a later check.
 */
package ru.renvelix.plaidy.activities

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.device.PacedAudioTrack
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.device.click
import ru.renvelix.plaidy.device.views

/** The audiobook screen, opened as the library opens it, over an audiobook of three 40-second parts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class], qualifiers = "w360dp-h640dp-xhdpi")
class AudiobookActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as PlaidyApp
    private val logic = app.logic
    /**
     * Lazy because the temporary folder exists only once the rule has run for a test; reading
     * folder.root while the object is built would come too early.
     */
    private val book by lazy { SampleAudio.audiobook(logic, folder.root, "Book", 3, 40) }
    private val audiobook get() = book.first
    private val parts get() = book.second

    /**
     * The part at the playlist's current position, or null when the selection holds nothing; the
     * !! fails only if the subject has no value yet.
     */
    private val selectedPart get() = logic.playlistService.selectedDataSubject.value!!.get()?.let { it.audiobookParts[it.position].first }
    private val isPlaying get() = logic.player.playingRequestedSubject.value!!
    /**
     * Subscribed as the object is built, and JUnit builds one object per test, so values() holds
     * every position reported during the test; callers take values().size before acting and pass
     * it to reached.
     */
    private val positions = logic.player.currentPosition.test()

    /** Playback went to the part and position: the player reports it, or a little later while it plays on. */
    private fun reached(part: Int, position: Long, seen: Int) =
            selectedPart == parts[part] && positions.values().drop(seen).any { it in position..position + 3_000 }

    /**
     * The extra key must match the one the activity reads for the audiobook; idle() afterwards
     * lets the first loads land before the test looks.
     */
    private fun open() = Robolectric.buildActivity(AudiobookActivity::class.java,
            Intent(app, AudiobookActivity::class.java).putExtra("AUDIO_ITEM_ID", audiobook.id)).setup().visible().get().also { idle() }

    /**
     * Runs until the clock has moved by millis from now: called at uptime 5 000 with the default,
     * it returns once uptime reaches 6 000.
     */
    private fun idle(millis: Long = 1000) = (SystemClock.uptimeMillis() + millis).let { end -> runUntil { SystemClock.uptimeMillis() >= end } }

    private fun topWindow() = WindowManagerGlobal.getInstance().windowViews.last { it.isShown }

    private fun AudiobookActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun shows(text: String) = views(topWindow()).any { it.isShown && (it as? TextView)?.text?.toString() == text }

    private fun AudiobookActivity.listed(id: Int) = views(findViewById(id)).mapNotNull { (it as? TextView)?.text?.toString() }.toList()

    /** A tap on the shown view of the id, or with the text, on the top window; a row of a list is its list's item click. */
    private fun tap(id: Int = View.NO_ID, text: String? = null, root: View = topWindow()) {
        // first throws if no shown view matches, which fails the test at the tap rather than
        // later; an id of NO_ID or a null text leaves that half of the match out.
        click(views(root).first { it.isShown && (id != View.NO_ID && it.id == id || text != null && (it as? TextView)?.text?.toString() == text) })
        idle()
    }

    private fun tapUp(activity: AudiobookActivity) =
            views(activity.findViewById<Toolbar>(R.id.audiobook_toolbar_normal)).filterIsInstance<ImageButton>().single().performClick().also { idle() }

    @Test
    fun detailsShowTheStoredAudiobookAndItsTimelineAndTheToolbarGoesBackToThem() {
        // Part 2 at 12 s gives the expected 2/3, 00:12 listened and -00:28 left, since 40 − 12 =
        // 28.
        logic.dataService.saveListenProgress(audiobook, parts[1], 12_000).blockingAwait()
        val activity = open()

        val details = listOf(R.id.audiobook_details_title, R.id.audiobook_details_author, R.id.audiobook_details_part_title,
                R.id.audiobook_details_part_number, R.id.audiobook_details_listened_time, R.id.audiobook_details_remaining_time)
        assertEquals(listOf("Book", "Author", "Part 2", "2/3", "00:12", "-00:28"), details.map { activity.text(it) })
        tap(R.id.container_audiobook_contents_button)
        assertEquals("", activity.text(R.id.audiobook_details_title))
        tapUp(activity)
        assertEquals(listOf("Book", "Author", "Part 2", "2/3", "00:12", "-00:28"), details.map { activity.text(it) })
        assertEquals(null, activity.findViewById<View>(R.id.audiobook_contents_list))
    }

    @Test
    fun tappingAPartPlaysIt() {
        open()
        tap(R.id.container_audiobook_contents_button)

        tap(text = "3 — Part 3")

        runUntil { selectedPart == parts[2] && isPlaying && shows("Playing") }
    }

    @Test
    fun aBookmarkPlaysFromItsPositionAndItsMenuRemovesIt() {
        logic.dataService.findOrCreateBookmark(parts[1], 7_000).blockingGet()
        val activity = open()
        tap(R.id.container_audiobook_bookmarks_button)

        tap(text = "00:07", root = activity.findViewById(R.id.audiobook_bookmarks_list))
        // A seen count of 0 lets any position since the test began count; the bookmark was stored
        // at 7 000 ms of the second part.
        runUntil { reached(1, 7_000, 0) }

        tap(R.id.item_bookmark_options_button)
        tap(text = "Remove")
        runUntil { logic.dataService.getBookmarks(audiobook.id).blockingGet().isEmpty() && shows("No bookmarks yet") }
    }

    @Test
    fun thePanelPlaysPausesAndMovesPlayback() {
        open()
        tap(R.id.view_audiobook_panel_playback_button)
        runUntil { selectedPart == parts[0] && isPlaying }
        tap(R.id.view_audiobook_panel_playback_button)
        assertEquals(false, isPlaying)

        // Stores the start point, notes how many positions were seen, taps, and waits for the
        // target. It then pauses and idles so the next case starts from a still player. Forward
        // goes from 5 s to 35 s and rewind from 35 s back to 5 s.
        fun moves(button: Int, part: Int, position: Long, toPart: Int, toPosition: Long) {
            logic.dataService.saveListenProgress(audiobook, parts[part], position).blockingAwait()
            val seen = positions.values().size
            tap(button)
            runUntil { reached(toPart, toPosition, seen) }
            logic.player.pause()
            idle()
        }
        moves(R.id.view_audiobook_panel_next_button, 0, 5_000, 1, 0)
        moves(R.id.view_audiobook_panel_prev_button, 1, 5_000, 0, 0)
        moves(R.id.view_audiobook_panel_forward_button, 1, 5_000, 1, 35_000)
        moves(R.id.view_audiobook_panel_rewind_button, 1, 35_000, 1, 5_000)

        // The user drags the seek bar's thumb to the middle of the part.
        val seekBar = topWindow().findViewById<SeekBar>(R.id.view_audiobook_panel_seeker)
        val seen = positions.values().size
        // The thumb's centre in the bar's own coordinates, shifted as OnlyDragSeekBar shifts it,
        // so the down event lands on the thumb and is not ignored.
        val from = seekBar.paddingLeft - seekBar.thumbOffset + seekBar.thumb.bounds.centerX().toFloat()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to seekBar.width / 2f, MotionEvent.ACTION_UP to seekBar.width / 2f)
                .forEach { (action, x) -> seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, seekBar.height / 2f, 0)) }
        val target = seekBar.progress.toLong()
        // Half of a 40 s part is 20 000 ms; the drag to width / 2 must land within a second of
        // that, which reads the bar's progress as milliseconds.
        assertEquals(20_000.0, target.toDouble(), 1_000.0)
        runUntil { reached(1, target, seen) }
    }

    @Test
    fun theSpeedChosenIsKeptForTheAudiobook() {
        open()
        tap(R.id.audiobook_info_change_speed_button)
        ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.dialog_change_speed_seek_bar).progress = 10

        tap(R.id.dialog_change_speed_ok_button)

        assertEquals(1.5f, logic.listenService.observePlaybackSpeed(audiobook.id).blockingFirst())
        // A fresh activity must show the kept speed, so the label comes from what was stored and
        // not from the dialog.
        assertEquals("1.5x", open().text(R.id.view_change_speed_button_text))
    }

    @Test
    fun theTimerSetFromTheDialogCountsDownAndCanBeCancelled() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val activity = open()
        tap(R.id.audiobook_info_set_timer_button)
        tap(R.id.timer_ok_button)
        assertEquals(SystemClock.elapsedRealtime() + 30 * 60_000.0, alarms.scheduledAlarms.single().triggerAtTime.toDouble(), 2_000.0)
        runUntil { activity.text(R.id.audiobook_details_timer_time).startsWith("Stops in 29:") }

        // A second tap on the same button while the timer runs cancels it: no alarm stays
        // scheduled and no next timer time is stored.
        tap(R.id.audiobook_info_set_timer_button)
        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
        assertNull(logic.preferences.nextTimerMillis.observe().blockingFirst().value)
    }

    @Test
    fun aBookmarkAddedFromTheButtonsAppearsInTheList() {
        logic.dataService.saveListenProgress(audiobook, parts[1], 7_000).blockingAwait()
        val activity = open()

        tap(R.id.audiobook_info_add_bookmark_button)
        runUntil { shows("Bookmark added") }
        tap(R.id.container_audiobook_bookmarks_button)

        runUntil { activity.listed(R.id.audiobook_bookmarks_list).containsAll(listOf("Part 2", "00:07")) }
    }
}
