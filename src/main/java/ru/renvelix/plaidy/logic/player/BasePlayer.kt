/*
 * Wraps an ExoPlayer built by a subclass in reactive streams. One PlayerController is created on
 * the main thread when first subscribed, and its player is released once the last subscriber
 * leaves. Sources passed to setMediaUri go into sourceSubject. For each source, the state stream
 * stops the player, prepares a progressive media source from the subclass's URI data source, and
 * turns the controller's prepared, failed and ExoPlayer-state subjects into a PlayerState. The
 * position stream is derived from that state, and speed changes act on the same cached controller.
 */
package ru.renvelix.plaidy.logic.player

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player.STATE_ENDED
import com.google.android.exoplayer2.Player.STATE_IDLE
import com.google.android.exoplayer2.Player.STATE_READY
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.touchin.roboswag.core.utils.Optional

abstract class BasePlayer<TSource : Any, TUriDataSource : UriSourceFactory>(protected val context: Context) {

    private companion object {

        /**
         * Period of the position sampling, and the delay before tickObservable reads the duration.
         */
        private const val TIME_SYNC_MILLIS = 1000L

        /**
         * Emits LOADING until preparedSubject turns true, then maps each ExoPlayer state. Because
         * these are switchMaps, a new prepared or state value drops the mapping built for the
         * previous one.
         */
        private fun <S : Any, U : UriSourceFactory> loadSource(player: BasePlayer<S, U>, source: S, playerController: PlayerController): Observable<PlayerState> {
            // prepare runs only once the URI data source has arrived. The URI's string form is
            // also set as the custom cache key.
            return player.createUriDataSource(source).flatMapObservable({ uriDataSource ->
                playerController.exoPlayer.prepare(ProgressiveMediaSource.Factory(
                        uriDataSource, ExtractorsHolder.extractorsFactory).createMediaSource(MediaItem.Builder().setUri(uriDataSource.baseUri).setCustomCacheKey(uriDataSource.baseUri.toString()).build()))

                playerController.preparedSubject
                        .switchMap { prepared ->
                            if (prepared) {
                                // While READY, the subclass's observePrepared chooses between
                                // playing and paused. Each value also sets playWhenReady on the
                                // main scheduler, so one emission both drives the player and sets
                                // the reported state.
                                playerController.exoPlayerState.share().switchMap { playerState ->
                                    when (playerState) {
                                        // ready
                                        STATE_READY -> player.observePrepared().share().observeOn(player.scheduler)
                                                .map { shouldPlay ->
                                                    if (shouldPlay!!) {
                                                        playerController.exoPlayer.setPlayWhenReady(true)
                                                        PlayerState.PLAYING
                                                    } else {
                                                        playerController.exoPlayer.setPlayWhenReady(false)
                                                        PlayerState.PAUSED
                                                    }
                                                }
                                        // ended
                                        STATE_ENDED -> Observable.just(PlayerState.COMPLETED)
                                        // idle
                                        STATE_IDLE -> Observable.just(PlayerState.STOPPED)
                                        else -> Observable.just(PlayerState.BUFFERING)
                                    }
                                }
                            } else {
                                Observable.just(PlayerState.LOADING)
                            }
                        }
            })
        }

    }

    /**
     * Main-thread scheduler, used for controller creation, the play and pause calls in loadSource,
     * and the position and tick timers.
     */
    private val scheduler = AndroidSchedulers.mainThread()

    /**
     * Starts with an empty Optional, so the state stream reports STOPPED until setMediaUri
     * supplies a source.
     */
    private val sourceSubject = BehaviorSubject.createDefault(Optional<TSource>(null))

    /**
     * Observable.create never completes, so the ExoPlayer lives until the shared subscription is
     * disposed, and doFinally then releases it. replay(1).refCount() gives every subscriber the
     * same controller while any subscriber remains; a later subscriber gets a new player.
     */
    internal val playerControllerObservable: Observable<PlayerController> = Observable.fromCallable {
        createExoPlayer()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapObservable { player -> Observable.create<ExoPlayer> { subscriber -> subscriber.onNext(player) }.doFinally { player.release() } }
                .map(::PlayerController)
    }.switchMap { it }
            .replay(1)
            .refCount()
            .subscribeOn(scheduler)

    /**
     * A true value on failedSubject is the error state here; each new source first
     * stops the player, so loading never overlaps with the previous source.
     */
    private val stateObservable: Observable<PlayerState> = playerControllerObservable
            .switchMap { playerController ->
                playerController.failedSubject.share().distinctUntilChanged().switchMap { inErrorState ->
                    if (inErrorState) {
                        Observable.just(PlayerState.ERROR)
                    } else {
                        // Resubscribed each time failedSubject leaves the error state. Since
                        // sourceSubject replays its last value, the stored source is loaded again
                        // at that point.
                        sourceSubject.switchMap { sourceOptional ->
                            playerController.stop(stopPlayer = true, isFailed = false)
                            val source = sourceOptional.get()
                            when {
                                source == null -> Observable.just(PlayerState.STOPPED)
                                else -> loadSource(this, source, playerController)
                            }
                        }
                    }
                }
            }
            .replay(1)
            .refCount()

    /**
     * When READY, emits the duration once, after TIME_SYNC_MILLIS; any other ExoPlayer state emits
     * 0 at once.
     */
    private val tickObservable: Observable<Long> = playerControllerObservable
            .switchMap { playerController ->
                playerController.exoPlayerState.switchMap { exoPlayerState ->
                    when (exoPlayerState) {
                        // ready
                        STATE_READY -> Observable.timer(TIME_SYNC_MILLIS, TimeUnit.MILLISECONDS, scheduler).map { playerController.exoPlayer.getDuration() }
                        else -> Observable.just(0L)
                    }
                }
            }
            .share()
            .publish()
            .refCount()

    /**
     * Position is 0 for finished states, never emits while loading, is sampled every
     * TIME_SYNC_MILLIS while playing or buffering, and is read immediately when paused; seeks are
     * merged in so they show at once.
     */
    val currentPosition: Observable<Long> = playerControllerObservable
            .switchMap { playerController ->
                stateObservable.switchMap { state ->
                    when (state!!) {
                        PlayerState.STOPPED, PlayerState.COMPLETED, PlayerState.ERROR -> Observable.just(0L)
                        PlayerState.LOADING -> Observable.never<Long>()
                        // interval first fires after TIME_SYNC_MILLIS, so in the first second of
                        // PLAYING only seeks emit a position.
                        PlayerState.PLAYING, PlayerState.BUFFERING -> Observable.merge(
                                Observable.interval(TIME_SYNC_MILLIS, TimeUnit.MILLISECONDS, scheduler).map { playerController.exoPlayer.getCurrentPosition() },
                                playerController.seekSubject)
                        PlayerState.PAUSED -> Observable.merge(
                                Observable.fromCallable { playerController.exoPlayer.getCurrentPosition() },
                                playerController.seekSubject)
                    }
                }
            }
            .share()
            .publish()
            .refCount()

    /**
     * Each controller's errors, held back by DelayAfterController.
     */
    val playerFails: Observable<ExoPlaybackException> = playerControllerObservable.switchMap(DelayAfterController)

    /**
     * Play intent supplied by the subclass. It is subscribed again each time the player reaches
     * READY.
     */
    abstract fun observePrepared(): Observable<Boolean>

    protected abstract fun createExoPlayer(): Single<ExoPlayer>

    protected abstract fun createUriDataSource(source: TSource): Single<TUriDataSource>

    /**
     * Delivered on the computation scheduler. Holding this subscription keeps the controller and
     * its player alive.
     */
    fun getState(): Observable<PlayerState> = this.stateObservable.observeOn(Schedulers.computation())

    /**
     * Waits for one state emission before changing speed, and keeps the player's current second
     * parameter.
     */
    fun setSpeed(speed: Float): Completable {
        return getState().firstElement()
                .flatMapCompletable {
                    playerControllerObservable.firstOrError().flatMapCompletable { playerController ->
                        playerController.exoPlayer.setPlaybackParameters(PlaybackParameters(speed, playerController.exoPlayer.getPlaybackParameters().pitch))
                        Completable.complete()
                    }
                }
    }

    fun setMediaUri(source: TSource?): Completable {
        return playerControllerObservable.firstOrError().flatMapCompletable { playerController ->
            return@flatMapCompletable Completable.fromAction {
                // In the error state sourceSubject is not observed, so the new source is only
                // stored here. The false that follows ends the error state, and the state stream
                // then picks up the stored source. Outside the error state the source loads at
                // once, and distinctUntilChanged drops the repeated false.
                sourceSubject.onNext(Optional(source))
                playerController.failedSubject.onNext(false)
            }
        }
    }

}
