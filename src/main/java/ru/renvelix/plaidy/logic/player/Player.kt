package ru.renvelix.plaidy.logic.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.aj
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.Callable

/**
 * Play requests and play/pause events are kept on two separate streams.
 */
class Player(context: Context) : BasePlayer(context) {

    /**
     * It starts at false, so togglePlaying always has a value and the first toggle requests play.
     */
    internal val playingRequestedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Only play() and pause() emit here. requestStop() and togglePlaying() change the requested
     * flag without an event.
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
        playingRequestedSubject.onNext(!playingRequestedSubject.value!!)
    }

    override fun createSource(sourceModel: Any): Single<out UriSourceFactory> {
        // The cast runs when this method is called, not on subscription. A non-Uri model throws
        // ClassCastException at once.
        return Single.fromCallable(FileSourceCallable(this, sourceModel as Uri))
    }

    override fun createExoPlayer(): Single<out aj> {
        val renderersFactory = com.google.android.exoplayer2.h(context)
        // skipIntervalMs (5000 ms) is passed as both values.
        val loadControl = com.google.android.exoplayer2.e()
                .a(com.google.android.exoplayer2.upstream.j())
                .a(PlayerConstants.skipIntervalMs, PlayerConstants.skipIntervalMs)
                .a()
        // The player is built only when the Single is subscribed.
        return Single.fromCallable(ExoPlayerCallable(this, renderersFactory, loadControl))
    }

    override fun observePrepared(): Observable<Boolean> {
        // Repeated identical requests are collapsed, so two play() calls emit true only once.
        return playingRequestedSubject.distinctUntilChanged()
    }

    // Treats the source model's string form as a local file path.
    private class FileSourceCallable(private val owner: Player, private val uri: Uri) : Callable<UriSourceFactory> {

        override fun call(): UriSourceFactory {
            // A Uri that carries a scheme keeps it inside the resulting path.
            return DefaultUriSourceFactory(owner.context, Uri.fromFile(File(uri.toString())))
        }
    }

    private class ExoPlayerCallable(private val owner: Player, private val renderersFactory: com.google.android.exoplayer2.h,
                                    private val loadControl: com.google.android.exoplayer2.d) : Callable<aj> {

        override fun call(): aj {
            val player = com.google.android.exoplayer2.j.a(owner.context, renderersFactory, DefaultTrackSelector(), loadControl)

            player.a(com.google.android.exoplayer2.audio.d()
                    .a()
                    .b()
                    .c())

            return player

        }
    }
}
