/*
 * Adapts BasePlayer to a Uri source model. play, pause, requestStop and togglePlaying write the
 * requested playing state to a subject that starts at false; play and pause also emit on a
 * separate event stream, and observePrepared exposes the request with repeats removed.
 * createUriDataSource and createExoPlayer return Singles that run their Callable on subscription,
 * building a data source factory for the Uri or a configured ExoPlayer.
 */
package ru.renvelix.plaidy.logic.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.Callable

class Player(context: Context) : BasePlayer<Any, UriSourceFactory>(context) {

    /**
     * Starts at false, so togglePlaying always finds a value to flip.
     */
    internal val playingRequestedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Only play and pause emit here; late subscribers get no past value.
     */
    internal val playbackEvents: PublishSubject<Boolean> = PublishSubject.create()

    fun requestStop() {
        playingRequestedSubject.onNext(false)
    }

    fun play() {
        playingRequestedSubject.onNext(true)
        playbackEvents.onNext(true)
    }

    fun pause() {
        playingRequestedSubject.onNext(false)
        playbackEvents.onNext(false)
    }

    fun togglePlaying() {
        // Flips the request without a playback event, e.g. false becomes true.
        playingRequestedSubject.onNext(!playingRequestedSubject.value!!)
    }

    override fun createUriDataSource(sourceModel: Any): Single<UriSourceFactory> {
        // The cast runs at call time, not on subscription, and throws if the model is not a Uri.
        return Single.fromCallable(FileSourceCallable(this, sourceModel as Uri))
    }

    override fun createExoPlayer(): Single<ExoPlayer> {
        val renderersFactory = com.google.android.exoplayer2.DefaultRenderersFactory(context)
        // Minimum and maximum buffer both equal skipIntervalMs, 5000 ms.
        val loadControl = com.google.android.exoplayer2.DefaultLoadControl.Builder()
                .setAllocator(com.google.android.exoplayer2.upstream.DefaultAllocator(true, com.google.android.exoplayer2.C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(PlayerConstants.skipIntervalMs, PlayerConstants.skipIntervalMs, com.google.android.exoplayer2.DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, com.google.android.exoplayer2.DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .build()
        return Single.fromCallable(ExoPlayerCallable(this, renderersFactory, loadControl))
    }

    override fun observePrepared(): Observable<Boolean> {
        // Repeats are dropped, so pause after requestStop emits no second false.
        return playingRequestedSubject.distinctUntilChanged()
    }

    // Treats the source model's string form as a local file path.
    private class FileSourceCallable(private val owner: Player, private val uri: Uri) : Callable<UriSourceFactory> {

        /**
         * Any other scheme, or none, has its whole string used as a file path and rebuilt as a
         * file Uri.
         */
        override fun call(): UriSourceFactory {
            // A file Uri gives its path, and a content Uri is read as it is.
            return DefaultUriSourceFactory(owner.context, if (uri.scheme == "content") uri else Uri.fromFile(File(if (uri.scheme == "file") uri.path else uri.toString())))
        }
    }

    private class ExoPlayerCallable(private val owner: Player, private val renderersFactory: com.google.android.exoplayer2.DefaultRenderersFactory,
                                    private val loadControl: com.google.android.exoplayer2.LoadControl) : Callable<ExoPlayer> {

        override fun call(): ExoPlayer {
            val player = com.google.android.exoplayer2.ExoPlayer.Builder(owner.context, renderersFactory).setTrackSelector(DefaultTrackSelector(owner.context)).setLoadControl(loadControl).build()

            // Passing false for handleAudioFocus means the player does not manage audio focus
            // itself.
            player.setAudioAttributes(com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                    .setContentType(com.google.android.exoplayer2.C.AUDIO_CONTENT_TYPE_UNKNOWN)
                    .setUsage(com.google.android.exoplayer2.C.USAGE_MEDIA)
                    .build(), false)

            return player

        }
    }
}
