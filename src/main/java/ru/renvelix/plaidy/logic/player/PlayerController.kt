/*
 * Listens to one ExoPlayer and republishes its events as subjects, which BasePlayer combines into
 * states. stop and resetPlayer push an idle, unprepared snapshot, and failedSubject marks whether
 * that snapshot came from a failure. ExoPlayer callbacks then move exoPlayerState forward, set
 * prepared on READY, and report errors on errorSubject after marking the failure. The init block
 * registers the listener and seeds all four behavior subjects, so subscribers get values before
 * any callback arrives.
 */
package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player.Listener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player.STATE_IDLE
import com.google.android.exoplayer2.Player.STATE_READY
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

internal class PlayerController(player: ExoPlayer) : Listener {

    val exoPlayer = player

    val failedSubject = BehaviorSubject.create<Boolean>()

    val preparedSubject = BehaviorSubject.create<Boolean>()

    val exoPlayerState = BehaviorSubject.create<Int>()

    val errorSubject = PublishSubject.create<ExoPlaybackException>()

    val seekSubject = PublishSubject.create<Long>()

    private val bufferedPositionSubject = BehaviorSubject.create<Long>()

    /**
     * Mirrors ExoPlayer's play-when-ready flag, so a failure can be told apart from a plain idle
     * state.
     */
    private var playWhenReady = false

    init {
        exoPlayer.addListener(this)
        stop(false, false)
    }

    fun resetPlayer(isFailed: Boolean) {
        exoPlayer.setPlayWhenReady(false)
        failedSubject.onNext(isFailed)
        preparedSubject.onNext(false)
        // idle
        exoPlayerState.onNext(STATE_IDLE)
        playWhenReady = false
    }

    fun stop(stopPlayer: Boolean, isFailed: Boolean) {
        resetPlayer(isFailed)
        bufferedPositionSubject.onNext(0L)
        if (stopPlayer) exoPlayer.stop()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        this.playWhenReady = playWhenReady
    }

    /**
     * Dropping to idle while playWhenReady is set counts as a failure: it goes through stop with
     * isFailed true, which the state stream reports as ERROR.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // idle
        if (playWhenReady && playbackState == STATE_IDLE) {
            stop(false, true)
        }
        // Only changed states are emitted, so a repeated callback does not restart BasePlayer's
        // switchMaps. For example, an IDLE callback right after stop has pushed IDLE is dropped.
        val currentState = exoPlayerState.value
        if (currentState == null || currentState != playbackState) {
            // ready
            if (playbackState == STATE_READY) {
                // preparedSubject stays true until the next reset, so later BUFFERING states show
                // as BUFFERING rather than LOADING.
                preparedSubject.onNext(true)
            }
            exoPlayerState.onNext(playbackState)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        bufferedPositionSubject.onNext(if (exoPlayer.getBufferedPosition() >= 0L) exoPlayer.getBufferedPosition() else 0L)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The failure is marked before the error is published, so the state stream is already at
        // ERROR when errorSubject emits.
        stop(false, true)
        errorSubject.onNext(error as ExoPlaybackException)
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onRenderedFirstFrame() {

    }
}
