package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.aa
import com.google.android.exoplayer2.aj
import com.google.android.exoplayer2.al
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.l
import com.google.android.exoplayer2.y
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Listener that mirrors player callbacks into subjects; registered in init and reset to idle right
 * away.
 */
internal class PlayerController(player: aj) : aa {

    val exoPlayer = player

    val playingSubject = BehaviorSubject.create<Boolean>()

    val preparedSubject = BehaviorSubject.create<Boolean>()

    val exoPlayerState = BehaviorSubject.create<Int>()

    val errorSubject = PublishSubject.create<ExoPlaybackException>()

    val seekSubject = PublishSubject.create<Long>()

    private val bufferedPositionSubject = BehaviorSubject.create<Long>()

    private var playWhenReady = false

    init {
        exoPlayer.a(this)
        stop(false, false)
    }

    /**
     * Marks the controller idle and unprepared, so state observers fall back to LOADING until the
     * next ready callback.
     */
    fun resetPlayer(isPlaying: Boolean) {
        exoPlayer.b(false)
        playingSubject.onNext(isPlaying)
        preparedSubject.onNext(false)
        // idle
        exoPlayerState.onNext(1)
        playWhenReady = false
    }

    fun stop(stopPlayer: Boolean, isPlaying: Boolean) {
        resetPlayer(isPlaying)
        bufferedPositionSubject.onNext(0L)
        if (stopPlayer) exoPlayer.a()
    }

    override fun a(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    /**
     * Dropping to idle while playWhenReady is set counts as a failure: it goes through stop with
     * isPlaying true, which the state stream reports as ERROR.
     */
    override fun b_(playbackState: Int) {
        // idle
        if (playWhenReady && playbackState == 1) {
            stop(false, true)
        }
        val currentState = exoPlayerState.value
        // Only changed states are forwarded, which keeps duplicate callbacks from restarting
        // downstream switchMaps.
        if (currentState == null || currentState != playbackState) {
            // ready
            if (playbackState == 3) {
                preparedSubject.onNext(true)
            }
            exoPlayerState.onNext(playbackState)
        }
    }

    override fun a(trackGroups: TrackGroupArray, trackSelections: l) {
        // Negative values from the player are clamped to 0.
        bufferedPositionSubject.onNext(if (exoPlayer.m() >= 0L) exoPlayer.m() else 0L)
    }

    /**
     * Same path as the idle failure: resets and reports ERROR, then publishes the exception.
     */
    override fun a(error: ExoPlaybackException) {
        stop(false, true)
        errorSubject.onNext(error)
    }

    override fun a() {

    }

    override fun a(timeline: al) {

    }

    override fun a(playbackParameters: y) {

    }

    override fun b() {

    }
}
