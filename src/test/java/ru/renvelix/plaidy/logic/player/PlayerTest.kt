package ru.renvelix.plaidy.logic.player

import android.media.AudioTrack
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/** Robolectric's AudioTrack, whose head moves with the clock at the track's rate while it plays (and never past what was written). */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    private var headFrames = 0L
    private var lastMillis = 0L

    @Implementation
    override fun play() {
        super.play()
        lastMillis = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) headFrames += (now - lastMillis) * track.sampleRate / 1000
        lastMillis = now
        headFrames = minOf(headFrames, super.getPlaybackHeadPosition().toLong())
        return headFrames.toInt()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class PlayerTest {

    private val player = Player(RuntimeEnvironment.getApplication())

    /** Mono 16-bit PCM WAV at 8 kHz: a 440 Hz tone. */
    private fun wavFile(seconds: Int): File {
        val rate = 8000
        val data = ByteBuffer.allocate(rate * seconds * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until rate * seconds) data.putShort((Math.sin(2 * Math.PI * 440 * i / rate) * 8000).toInt().toShort())
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + data.capacity()).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(data.capacity())
        val file = File.createTempFile("part", ".wav").apply { deleteOnExit() }
        file.writeBytes(header.array() + data.array())
        return file
    }

    /** Runs the main looper with the clock in step with real time, so that ExoPlayer's own threads keep up. */
    private fun runUntil(condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        fail("condition not reached")
    }

    @Test
    fun playsPausesSeeksChangesSpeedAndCompletes() {
        val states = player.getState().test()
        val positions = player.currentPosition.test()
        player.setMediaUri(Uri.parse(wavFile(3).path)).subscribe()
        player.play()
        runUntil { states.values().lastOrNull() == PlayerState.PLAYING && positions.values().any { it > 0 } }
        val sampled = positions.values().size

        player.pause()
        runUntil { states.values().lastOrNull() == PlayerState.PAUSED && positions.values().size > sampled }
        assertTrue(positions.values().last() >= positions.values()[sampled - 1])

        val speed = player.setSpeed(2f).test()
        runUntil { speed.completions() == 1L }
        player.getState().filter(PlayingOrPausedFilter).firstOrError().flatMapCompletable(PositionSeeker(player, 500)).subscribe()
        runUntil { positions.values().last() == 500L }

        // The 2.5 s left take about half as long at double speed.
        player.play()
        val resumedAt = SystemClock.uptimeMillis()
        runUntil { states.values().lastOrNull() == PlayerState.COMPLETED }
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
        while (cause != null && cause.javaClass != FileNotFoundException::class.java) cause = cause.cause
        assertTrue(cause != null)
        assertEquals(PlayerState.ERROR, states.values().last())
    }
}
