/*
 * Starts the application by building the texture store and logic, then wiring three Rx chains:
 * player state to completion handling, the selected part to the player's media URI, and startup
 * restore to selection observation. Errors in every chain are passed to Logger.assertion.
 */
package ru.renvelix.plaidy

import android.support.v7.app.AppCompatDelegate
import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.renvelix.plaidy.logic.AudiobookSelectionObserver
import ru.renvelix.plaidy.logic.analytics.GlobalAnalyticsEvent
import ru.renvelix.plaidy.logic.analytics.AnalyticsLogger.logEvent as logAnalyticsEvent
import ru.renvelix.plaidy.logic.playback.SelectedAudiobookPartPairExtractor
import ru.renvelix.plaidy.textures.TextureStore
import ru.touchin.roboswag.components.utils.Logic
import ru.touchin.roboswag.core.log.Logger
import ru.touchin.templates.BaseApplication

class PlaidyApp : BaseApplication() {

    lateinit var logic: PlaidyLogic

    lateinit var texturesStore: TextureStore


    override fun onCreate() {
        super.onCreate()

        texturesStore = TextureStore(this)
        // logic must be assigned before the chains below, which read it both directly and through
        // the mappers given this.
        logic = Logic.getInstance(this, PlaidyLogic::class.java)


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        logic.player.getState()
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .subscribe(PlaybackCompletionListener(this), FunctionConsumer { Logger.assertion(it) })

        // switchMap disposes the pending URI update of an earlier selection as soon as a newer
        // selection arrives.
        logic.playlistService.selectedDataSubject
            .map(SelectedAudiobookPartPairExtractor)
            .observeOn(io.reactivex.schedulers.Schedulers.computation())
            .switchMap(PlayerUriMapper(this))
            .subscribe(NoOpConsumer, FunctionConsumer { Logger.assertion(it) })

        // A true current value skips the restore, while false restores the latest listened
        // audiobook before selection observing begins.
        val noneSelectedCompletable = logic.playlistService.isNoneSelected.observeCurrent()
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .flatMapCompletable(NoneSelectedMapper(this))
        val listenService = logic.listenService
        val selectionObservable = listenService.playlistService.observeSelectedAudiobook()
            .switchMap(AudiobookSelectionObserver(listenService))
        // Runs the completable first, then continues with the selection observable
        noneSelectedCompletable.andThen(selectionObservable)
            .subscribe(NoOpPlaybackConsumer, FunctionConsumer { Logger.assertion(it) })

        logAnalyticsEvent(GlobalAnalyticsEvent.APP_OPEN, this)
    }
}
