/*
 * Runs playback as a foreground service while it lives. On creation it activates the media
 * session, shows a notification for the current selection and redraws it when the selection or
 * prepared state changes. Media-button intents are passed to the session. Completables bound
 * through bindUntilDestroy are cancelled with the other subscriptions in onDestroy, before the
 * session is released and the player paused.
 */
package ru.renvelix.plaidy.logic.player

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.logic.PlaybackNotificationHelper
import ru.renvelix.plaidy.logic.playback.SelectedData
import ru.touchin.roboswag.core.log.Logger
import ru.touchin.roboswag.core.utils.Optional

/**
 * Keeps playback going in the foreground with its notification, and gives the media session (media
 * buttons, unplugged headphones) its lifetime. When it stops, playback pauses.
 */
class PlaybackService : Service() {

    /**
     * Holds the notification subscription and any bound Completables, all cancelled together in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()
    internal lateinit var mediaSession: PlaidyMediaSession

    override fun onCreate() {
        super.onCreate()
        val logic = (application as PlaidyApp).logic
        mediaSession = PlaidyMediaSession(this, logic.player, logic.playlistService, logic.listenService,
                logic.notificationService, this)
        mediaSession.setSessionActive(true)
        // Starts in the foreground at once, from the current values: no selection gives a null
        // SelectedData, and a missing playing request counts as not playing.
        startForeground(PlaybackNotificationHelper.NOTIFICATION_ID, logic.notificationService.createNotification(
                logic.playlistService.selectedDataSubject.value?.get(), logic.player.playingRequestedSubject.value == true))
        // The notification follows the selected part and the play / pause request.
        disposables.add(Observable.combineLatest(logic.playlistService.selectedDataSubject, logic.player.observePrepared(),
                BiFunction { selectedData: Optional<SelectedData>, isPlaying: Boolean ->
                    logic.notificationService.createNotification(selectedData.get(), isPlaying)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getSystemService(NotificationManager::class.java).notify(PlaybackNotificationHelper.NOTIFICATION_ID, it) },
                        { Logger.assertion(it) }))
    }

    /**
     * The intent is null when the system restarts the service; only media-button intents are
     * handled.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media keys come here from the MediaButtonReceiver, the notification and the timer's alarm.
        if (intent?.action == Intent.ACTION_MEDIA_BUTTON) {
            mediaSession.onMediaButtonEvent(intent)
        }
        // Not sticky: the system does not restart the service after killing it.
        return START_NOT_STICKY
    }

    /**
     * Subscribes at once and keeps the disposable, so the work stops when the service is
     * destroyed; errors go to Logger.assertion.
     */
    fun bindUntilDestroy(completable: Completable) {
        disposables.add(completable.subscribe({}, { Logger.assertion(it) }))
    }

    override fun onDestroy() {
        // Subscriptions are cancelled first, so no notification update runs against a released
        // session.
        disposables.dispose()
        mediaSession.setSessionActive(false)
        mediaSession.release()
        (application as PlaidyApp).logic.player.pause()
        super.onDestroy()
    }

    /**
     * Returns null, so clients cannot bind; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? = null

}
