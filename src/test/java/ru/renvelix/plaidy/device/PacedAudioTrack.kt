package ru.renvelix.plaidy.device

import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.time.Duration

/**
 * The device's audio output: Robolectric's AudioTrack, whose head moves with the clock at the
 * track's rate while it plays (and never past what was written), as a speaker plays it.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    private var headFrames = 0L
    private var lastMillis = 0L

    @Implementation
    override fun play() {
        super.play()
        // The clock restarts here, so time spent before play or while paused never moves the head.
        lastMillis = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Frames played since the last call: 250 ms at 8000 Hz is 250 * 8000 / 1000 = 2000 frames.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) headFrames += (now - lastMillis) * track.sampleRate / 1000
        lastMillis = now
        // The head stops at the frames written so far, as a speaker runs dry.
        headFrames = minOf(headFrames, super.getPlaybackHeadPosition().toLong())
        return headFrames.toInt()
    }

    companion object {
        /** Runs the main looper with the clock in step with real time, so that ExoPlayer's own threads keep up. */
        fun runUntil(condition: () -> Boolean) {
            // At most 1000 rounds of 10 ms, about 10 s of both real and looper time, before the
            // test fails.
            repeat(1000) {
                if (condition()) return
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            }
            fail("condition not reached")
        }
    }
}
