/*
 * Drives PlaybackService under Robolectric, with PacedAudioTrack standing in for audio output.
 * Each test plays a sample audiobook through the app's listen service, then creates and starts the
 * service from the recorded foreground-start intent, as the app does. The tests check the
 * foreground notification, media keys and the becoming-noisy broadcast through the media session,
 * and headset-click gestures timed on the main looper. They also check a media key broadcast to
 * the package, the record key adding a bookmark, and the sleep-timer alarm stopping playback while
 * the service releases its receivers. Whether playback is on is read from the player's
 * playingRequestedSubject.
 */
package ru.renvelix.plaidy.logic.player

import android.app.AlarmManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.device.PacedAudioTrack
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.logic.database.Audiobook
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class PlaybackServiceTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as PlaidyApp
    private val logic = app.logic

    /**
     * Builds a media-button intent that carries a single key-down event with the given key code.
     */
    private fun mediaKey(code: Int) = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, code))

    /**
     * The player's latest play request; the !! fails the test at once if no value was set yet.
     */
    private val isPlaying get() = logic.player.playingRequestedSubject.value!!

    /** Plays an audiobook and starts the service, as the library screen and MainActivity do. */
    private fun startPlayback(): Pair<ServiceController<PlaybackService>, Audiobook> {
        val audiobook = SampleAudio.audiobook(logic, folder.root, "The Book", 2, 20).first
        val played = logic.listenService.playAudiobook(audiobook, true).test()
        // Waits until playAudiobook completes, so the service starts with an audiobook already
        // playing.
        runUntil { played.completions() == 1L }
        app.startForegroundService(Intent(app, PlaybackService::class.java))
        // In Robolectric, startForegroundService only records the intent. The service is built
        // from that recorded intent, created and given a start command, and its controller is
        // returned with the audiobook.
        return Robolectric.buildService(PlaybackService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1) to audiobook
    }

    @Test
    fun goesToTheForegroundWithANotificationNamingTheAudiobook() {
        val service = startPlayback().first.get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("The Book", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Part 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun mediaButtonsAndUnpluggedHeadphonesReachThePlayer() {
        val service = startPlayback().first.get()

        service.mediaSession.onMediaButtonEvent(mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertEquals(false, isPlaying)
        service.mediaSession.onMediaButtonEvent(mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY))
        assertEquals(true, isPlaying)

        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        runUntil { !isPlaying }
    }

    @Test
    fun headsetClicksActOnlyOnceTheGestureIsWhole() {
        val service = startPlayback().first.get()
        val click = mediaKey(KeyEvent.KEYCODE_HEADSETHOOK)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // A double click fast-forwards, with no play / pause on its first click.
        service.mediaSession.onMediaButtonEvent(click)
        service.mediaSession.onMediaButtonEvent(click)
        // Running the main looper for a second after the gesture lets any wait on further clicks
        // run out before the state is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Still playing, so the double click did not toggle play / pause.
        assertEquals(true, isPlaying)

        service.mediaSession.onMediaButtonEvent(click)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A single click, once its second has passed, toggles playback to paused.
        assertEquals(false, isPlaying)
    }

    @Test
    fun aHeadsetKeyBroadcastToThePackageReachesTheServiceOnce() {
        val controller = startPlayback().first

        // The key is broadcast only to the app's package. Idling the main looper delivers it, and
        // each service start it caused is then collected and run on the same controller.
        app.sendBroadcast(mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        started.forEach { controller.withIntent(it).startCommand(0, 2) }

        // Exactly one start shows the key reached the service once, and handling it paused
        // playback.
        assertEquals(1, started.size)
        assertEquals(false, isPlaying)
    }

    @Test
    fun recordKeyAddsABookmarkAtTheCurrentPosition() {
        val (controller, audiobook) = startPlayback()
        // Pausing first keeps the position still, so the 7000 ms saved in the second part is where
        // the bookmark must land.
        logic.player.pause()
        val part = logic.dataService.observeAudiobookParts(audiobook.id).blockingFirst()[1]
        logic.dataService.saveListenProgress(audiobook, part, 7_000).blockingAwait()

        controller.get().mediaSession.onMediaButtonEvent(mediaKey(KeyEvent.KEYCODE_MEDIA_RECORD))

        // The bookmark is written asynchronously, so the test polls until the list holds exactly
        // that part and position.
        runUntil { logic.dataService.getBookmarks(audiobook.id).blockingGet().map { it.audiobookPartId to it.position } == listOf(part.id to 7_000L) }
    }

    @Test
    fun sleepTimerAlarmStopsPlayback() {
        val controller = startPlayback().first
        // A 60 s timer schedules the single alarm read below.
        logic.timerService.startTimerQueued(60_000).test().assertComplete()

        // The alarm goes off: its media stop key reaches the service through the media button receivers.
        shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single().operation!!.send()
        // Waits for the start the alarm causes, then runs it on the same controller. Handling it
        // must ask to stop PlaybackService, and destroying the controller then runs the service's
        // teardown.
        runUntil { shadowOf(app).peekNextStartedService() != null }
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertEquals(PlaybackService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        controller.destroy()

        assertEquals(false, isPlaying)
        // The stopped service's session lets go of its receivers.
        assertEquals(emptyList<Any>(), shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is PlaidyMediaSession.NoisyReceiver })
    }
}
