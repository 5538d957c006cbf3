/*
 * Turns media-button intents and session transport callbacks into player commands and actions on
 * the selected audiobook. Headset hook presses are counted by HeadsetClickController and debounced
 * through headsetClickSubject, while every other key code goes straight to eventSubject. init
 * merges both streams into processPlaybackEventCode, and the resulting work runs while the
 * PlaybackService is alive. Rewind, fast-forward and bookmark first fetch the selected audiobook.
 * init registers two receivers, and release unregisters them and frees the session, so the two
 * must be paired.
 */
package ru.renvelix.plaidy.logic.player

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioManager
import android.os.SystemClock
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.PlaybackNotificationHelper
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.utils.DimensionUtils
import java.util.concurrent.TimeUnit

class PlaidyMediaSession(
        private val context: Context,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val listenService: AudiobookPlaybackManager,
        private val notificationService: PlaybackNotificationHelper,
        playbackService: PlaybackService
) : MediaSessionCompat.Callback() {

    companion object {

        /**
         * Builds the work for one key code, and codes it does not list give an already-completed
         * Completable. Player calls are wrapped in fromAction, so they run only when the
         * Completable is subscribed in the merged stream in init.
         */
        fun processPlaybackEventCode(session: PlaidyMediaSession, code: Int): Completable {
            return when (code) {
                KeyEvent.KEYCODE_MEDIA_PAUSE -> Completable.fromAction { session.player.pause() }

                KeyEvent.KEYCODE_MEDIA_PLAY -> Completable.fromAction { session.player.play() }

                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> Completable.fromAction { session.player.togglePlaying() }

                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    // Tracking runs while the Completable is being built, before the rewind itself
                    // runs, so it is recorded even if that action later fails.
                    UserActionSource.PLAYBACK_REWIND_FROM_NOTIFICATION.track(session.context)
                    session.startAudiobookAction(Function { audiobook ->
                        session.listenService.rewind(audiobook.id)
                    })
                }

                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    UserActionSource.PLAYBACK_FAST_FORWARD_FROM_PLAYER_NOTIFICATION.track(session.context)
                    session.startAudiobookAction(Function { audiobook ->
                        session.listenService.fastForward(audiobook.id)
                    })
                }

                KeyEvent.KEYCODE_MEDIA_RECORD -> {
                    UserActionSource.ADD_BOOKMARK_FROM_NOTIFICATION.track(session.context)
                    session.startAudiobookAction(Function { audiobook ->
                        session.listenService.addBookmark(audiobook.id)
                                .flatMapCompletable { Completable.complete() }
                    })
                }

                KeyEvent.KEYCODE_MEDIA_STOP -> Completable.fromAction {
                    // Stops PlaybackService through the context rather than pausing the player.
                    session.context.stopService(
                            Intent(session.context, PlaybackService::class.java))
                }

                else -> Completable.complete()
            }
        }

    }

    /**
     * The broadcast PendingIntent for ACTION_MEDIA_BUTTON is limited to this app's package, so
     * button presses come back to this app.
     */
    private val mediaSession = MediaSessionCompat(
            context, "plaidy", ComponentName(context, MediaButtonReceiver::class.java),
            PendingIntent.getBroadcast(context, 0,
                    Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.packageName), 0))

    private val mediaButtonReceiver = MediaButtonReceiver()
    private val noisyReceiver = NoisyReceiver(this)
    private val headsetClickController = HeadsetClickController()
    private val eventSubject = PublishSubject.create<Int>()
    private val headsetClickSubject = PublishSubject.create<Int>()
    private val screenCanvas = Canvas()
    private val screenBitmap = Bitmap.createBitmap(
            DimensionUtils.getDisplayMetrics(context).widthPixels,
            DimensionUtils.getDisplayMetrics(context).heightPixels,
            Bitmap.Config.ARGB_8888)

    init {
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
        mediaSession.setCallback(this)
        // This receiver and the one on the next line are unregistered in release, so each session
        // must be released once.
        context.registerReceiver(mediaButtonReceiver, IntentFilter(Intent.ACTION_MEDIA_BUTTON))
        context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // Key events flow through the subject so each action runs inside the service's lifetime
        // and stops when it is destroyed.
        // A headset click's action waits out the click window, so only the whole gesture acts.
        playbackService.bindUntilDestroy(Observable.merge(eventSubject, headsetClickSubject.debounce(
                headsetClickController.threshold.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())).flatMapCompletable { code ->
            processPlaybackEventCode(this, code)
        })
    }

    /**
     * Toggles whether the session is active and can receive media buttons.
     */
    fun setSessionActive(active: Boolean) {
        mediaSession.isActive = active
    }

    /**
     * Undoes what init set up, and the session should not be used afterwards.
     */
    fun release() {
        context.unregisterReceiver(mediaButtonReceiver)
        context.unregisterReceiver(noisyReceiver)
        mediaSession.release()
    }

    // Runs the action for the currently selected audiobook, or completes immediately if none is selected.
    private fun startAudiobookAction(action: Function<Audiobook, Completable>) =
            playlistService.observeSelectedAudiobook()
                    .firstOrError().flatMapCompletable { (item) ->
                        item?.let { action.apply(it) } ?: Completable.complete()
                    }

    override fun onPlay() {
        super.onPlay()
        player.play()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        return if (mediaButtonEvent != null) {
            // The key event can be missing from the intent, so a null event falls back to the
            // default handling.
            val event = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            // Only the first key-down is handled; key-ups and held-key repeats fall through to
            // the default handling so one press never triggers twice.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                when (event.keyCode) {
                    // Headset button: the number of quick clicks selects the action.
                    KeyEvent.KEYCODE_HEADSETHOOK -> {
                        headsetClickController.processClick()?.let {
                            headsetClickSubject.onNext(it)
                        }
                    }
                    else -> {
                        eventSubject.onNext(event.keyCode)
                    }
                }
                // Marks the event as handled even when a headset click yields no code.
                true
            } else super.onMediaButtonEvent(mediaButtonEvent)
        } else super.onMediaButtonEvent(mediaButtonEvent)
    }

    /**
     * Pauses playback when output is about to become noisy, for example when headphones are
     * unplugged.
     */
    class NoisyReceiver(val session: PlaidyMediaSession) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                session.player.pause()
            }
        }

    }

    /**
     * Counts recent clicks with a three-slot ring buffer of timestamps. Each click overwrites the
     * oldest slot, so no more than three clicks are ever counted.
     */
    private class HeadsetClickController {

        enum class HeadsetClickAction(val clicksCount: Int, val mediaKeyEventCode: Int) {
            PLAY_OR_PAUSE(1, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE),
            FAST_FORWARD(2, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD),
            REWIND(3, KeyEvent.KEYCODE_MEDIA_REWIND)
        }

        /**
         * In milliseconds. It is both the window for counting clicks and the debounce window in
         * init, so only the count reached by the last click of a burst is acted on.
         */
        val threshold = 500
        private val clickTimestamps = arrayOf(0L, 0L, 0L)
        private var currentIndex = 0

        // Records a click and returns the key code matching the number of clicks within the threshold.
        fun processClick(): Int? {
            // Example: clicks at 0, 200 and 350 ms return PLAY_PAUSE, then FAST_FORWARD, then
            // REWIND. Each is within 500 ms of the next, so the debounce lets only REWIND through.
            clickTimestamps[currentIndex] = SystemClock.elapsedRealtime()
            currentIndex = (currentIndex + 1) % clickTimestamps.size
            // The click just stored always counts, so the result is 1 to 3.
            val clicksCount = clickTimestamps.count { (SystemClock.elapsedRealtime() - it) < threshold }
            // Each count from 1 to 3 matches one action here, so the null result is never reached
            // as the buffer stands.
            return HeadsetClickAction.values().find { it.clicksCount == clicksCount }
                    ?.mediaKeyEventCode
        }

    }

}
