/*
 * Tests Player on a generated WAV file played through PacedAudioTrack. It covers the state and
 * position streams during play, pause, a speed change, a seek and completion, and the failure path
 * for a missing file. runUntil polls until a condition holds, because playback and position
 * sampling are asynchronous.
 */
package ru.renvelix.plaidy.logic.player

import android.net.Uri
import android.os.SystemClock
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.renvelix.plaidy.device.PacedAudioTrack
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class PlayerTest {

    private val player = Player(RuntimeEnvironment.getApplication())

    @Test
    fun playsPausesSeeksChangesSpeedAndCompletes() {
        val states = player.getState().test()
        val positions = player.currentPosition.test()
        // A file Uri, with its scheme, plays as a plain path does.
        player.setMediaUri(Uri.fromFile(SampleAudio.wav(File.createTempFile("part", ".wav"), 3))).subscribe()
        player.play()
        // While it plays, the position is sampled again and again.
        runUntil { states.values().lastOrNull() == PlayerState.PLAYING && positions.values().filter { it > 0 }.distinct().size >= 2 }
        // Counts the samples so far, so the pause check can require at least one more sample after
        // it.
        val sampled = positions.values().size

        player.pause()
        runUntil { states.values().lastOrNull() == PlayerState.PAUSED && positions.values().size > sampled }
        // Pausing does not move the position back: the latest sample is at least the last one
        // taken while playing.
        assertTrue(positions.values().last() >= positions.values()[sampled - 1])

        val speed = player.setSpeed(2f).test()
        runUntil { speed.completions() == 1L }
        // The seek to 500 ms is issued only once the player is playing or paused, through
        // PositionSeeker; the position stream must then report exactly 500.
        player.getState().filter(PlayingOrPausedFilter).firstOrError().flatMapCompletable(PositionSeeker(player, 500)).subscribe()
        runUntil { positions.values().last() == 500L }

        // The 2.5 s left take about half as long at double speed.
        player.play()
        val resumedAt = SystemClock.uptimeMillis()
        runUntil { states.values().lastOrNull() == PlayerState.COMPLETED }
        // 2.5 s at 2x takes about 1.25 s, so finishing in under 2000 ms shows the speed took
        // effect.
        assertTrue(SystemClock.uptimeMillis() - resumedAt < 2000)
    }

    @Test
    fun missingFileFails() {
        val states = player.getState().test()
        val fails = player.playerFails.test()
        player.setMediaUri(Uri.parse("/no/such/part.wav")).subscribe()
        player.play()
        runUntil { fails.values().isNotEmpty() }
        var cause: Throwable? = fails.values()[0]
        // Walks the cause chain for a FileNotFoundException matched by exact class, however deeply
        // the player wrapped it.
        while (cause != null && cause.javaClass != FileNotFoundException::class.java) cause = cause.cause
        assertTrue(cause != null)
        // The failure also leaves the state stream in ERROR.
        assertEquals(PlayerState.ERROR, states.values().last())
    }
}
