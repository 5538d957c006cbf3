package ru.renvelix.plaidy.logic.player

import android.content.Context
import com.google.android.exoplayer2.aj
import com.google.android.exoplayer2.source.k
import com.google.android.exoplayer2.y
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import ru.touchin.roboswag.core.utils.Optional

/**
 * Drives one ExoPlayer instance through reactive streams; every stream below is built from
 * playerControllerObservable, so they all share the same controller while anyone is subscribed.
 */
abstract class BasePlayer<TSource : Any, TUriDataSource : UriDataSource>(private val context: Context) {

    private companion object {

        /**
         * Attaches the resolved uri to the player, then maps the controller's prepared flag and
         * raw player state onto PlayerState; LOADING is emitted until the first ready state
         * arrives.
         */
        private fun <S : Any, U : UriDataSource> loadSource(player: BasePlayer<S, U>, source: S, playerController: PlayerController): Observable<PlayerState> {
            return player.createUriDataSource(source).flatMapObservable({ uriDataSource ->
                playerController.exoPlayer.a(k(uriDataSource.uri,
                        uriDataSource, ExtractorsHolder.extractorsFactory, uriDataSource.uri.toString()))

                playerController.preparedSubject
                        .switchMap { prepared ->
                            if (prepared) {
                                // Raw states used here are 1 for idle, 3 for ready and 4 for
                                // ended; any other value is reported as BUFFERING.
                                playerController.exoPlayerState.share().switchMap { playerState ->
                                    when (playerState) {
                                        // ready
                                        3 -> player.observePrepared().share().observeOn(player.scheduler)
                                                .map { shouldPlay ->
                                                    if (shouldPlay!!) {
                                                        // Play or pause is applied to the player as a side
                                                        // effect of each prepared emission, on the main
                                                        // thread, so the reported state and the player stay
                                                        // in step.
                                                        playerController.exoPlayer.b(true)
                                                        PlayerState.PLAYING
                                                    } else {
                                                        playerController.exoPlayer.b(false)
                                                        PlayerState.PAUSED
                                                    }
                                                }
                                        // ended
                                        4 -> Observable.just(PlayerState.COMPLETED)
                                        // idle
                                        1 -> Observable.just(PlayerState.STOPPED)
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

    private val scheduler = AndroidSchedulers.mainThread()

    /**
     * An empty Optional means no source, because a BehaviorSubject cannot hold null.
     */
    private val sourceSubject = BehaviorSubject.createDefault(Optional<TSource>(null))

    /**
     * The player is created lazily on the main thread and released in doFinally once the last
     * subscriber leaves; refCount makes a new subscription after that build a fresh player.
     */
    internal val playerControllerObservable: Observable<PlayerController> = Observable.fromCallable {
        createExoPlayer()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapObservable { player -> Observable.create<aj> { subscriber -> subscriber.onNext(player) }.doFinally { player.l() } }
                .map(::PlayerController)
    }.switchMap { it }
            .publish()
            .refCount()
            .subscribeOn(scheduler)

    /**
     * A true value on playingSubject is treated as the error state here; each new source first
     * stops the player, so loading never overlaps with the previous source.
     */
    private val stateObservable: Observable<PlayerState> = playerControllerObservable
            .switchMap { playerController ->
                playerController.playingSubject.share().switchMap { inErrorState ->
                    if (inErrorState) {
                        Observable.just(PlayerState.ERROR)
                    } else {
                        sourceSubject.switchMap { sourceOptional ->
                            playerController.stop(stopPlayer = true, isPlaying = false)
                            val source = sourceOptional.a()
                            when {
                                // With no source, STOPPED is emitted and nothing is loaded.
                                source == null -> Observable.just(PlayerState.STOPPED)
                                else -> loadSource(this, source, playerController)
                            }
                        }
                    }
                }
            }
            .publish()
            .refCount()

    /**
     * While ready, emits the player's value once after TIME_SYNC_MILLIS; in any other state it
     * emits 0.
     */
    private val tickObservable: Observable<Long> = playerControllerObservable
            .switchMap { playerController ->
                playerController.exoPlayerState.switchMap { exoPlayerState ->
                    when (exoPlayerState) {
                        // ready
                        3 -> Observable.timer(TIME_SYNC_MILLIS, TimeUnit.MILLISECONDS, scheduler).map { playerController.exoPlayer.n() }
                        else -> Observable.just(0L)
                    }
                }
            }
            .share()
            .publish()
            .refCount()

    /**
     * Position is 0 for finished states, never emits while loading, is sampled once after
     * TIME_SYNC_MILLIS while playing or buffering, and is read immediately when paused; seeks are
     * merged in so they show at once.
     */
    val positionObservable: Observable<Long> = playerControllerObservable
            .switchMap { playerController ->
                stateObservable.switchMap { state ->
                    when (state!!) {
                        PlayerState.STOPPED, PlayerState.COMPLETED, PlayerState.ERROR -> Observable.just(0L)
                        PlayerState.LOADING -> Observable.never<Long>()
                        PlayerState.PLAYING, PlayerState.BUFFERING -> Observable.merge(
                                Observable.timer(TIME_SYNC_MILLIS, TimeUnit.MILLISECONDS, scheduler).map { playerController.exoPlayer.e() },
                                playerController.seekSubject)
                        PlayerState.PAUSED -> Observable.merge(
                                Observable.fromCallable { playerController.exoPlayer.e() },
                                playerController.seekSubject)
                    }
                }
            }
            .share()
            .publish()
            .refCount()

    abstract fun observePrepared(): Observable<Boolean>

    protected abstract fun createExoPlayer(): Single<aj>

    protected abstract fun createUriDataSource(source: TSource): Single<TUriDataSource>

    /**
     * State is delivered off the main thread, so callers must not touch views directly in the
     * handler.
     */
    fun getState(): Observable<PlayerState> = this.stateObservable.observeOn(Schedulers.a())

    /**
     * Waits for one state emission before changing volume, and keeps the player's current second
     * parameter.
     */
    fun setVolume(volume: Float): Completable {
        return getState().firstElement()
                .flatMapCompletable {
                    playerControllerObservable.firstOrError().flatMapCompletable { playerController ->
                        playerController.exoPlayer.a(y(volume, playerController.exoPlayer.f().c))
                        Completable.complete()
                    }
                }
    }

    /**
     * The source is pushed before clearing the error flag, so the state stream restarts with the
     * new source.
     */
    fun setSource(source: TSource?): Completable {
        return playerControllerObservable.firstOrError().flatMapCompletable { playerController ->
            return@flatMapCompletable Completable.fromAction {
                sourceSubject.onNext(Optional(source))
                playerController.playingSubject.onNext(false)
            }
        }
    }

}
