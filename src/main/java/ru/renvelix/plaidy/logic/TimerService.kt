/*
 * Runs the sleep timer: an alarm whose pending intent is built for the media stop key. Its firing
 * time is kept in the playback preferences as shared state that the countdown observes. The start
 * and reset chains run their steps in order, so the stored time changes only after the alarm is
 * set or cancelled.
 */
package ru.renvelix.plaidy.logic

import android.app.AlarmManager
import android.content.Context
import android.view.KeyEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.renvelix.plaidy.utils.createMediaKeyPendingIntent

class TimerService(internal val context: Context, internal val preferences: PlaybackPreferences) {

    internal val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    internal val alarmIntent = createMediaKeyPendingIntent(context, KeyEvent.KEYCODE_MEDIA_STOP)

    /**
     * Clearing the stored time after cancelling makes the countdown switch to a single 0.
     */
    fun resetTimer(byUser: Boolean): Completable {
        return Completable.fromAction(CancelAlarmAction(this))
                .andThen(preferences.nextTimerMillis.set(null))
                .andThen(Completable.fromAction(ResetTimerAction(this, byUser)))
    }

    /**
     * Schedules the alarm, stores when it goes off (so the countdown starts), then logs.
     */
    fun startTimerQueued(timerTimeMillis: Long): Completable {
        return Single.fromCallable(ScheduleAlarmCallable(this, timerTimeMillis))
                .flatMapCompletable(SaveTimerFunction(this))
                .andThen(Completable.fromAction(SetTimerAction(this, timerTimeMillis)))
    }

    /**
     * distinctUntilChanged drops repeats, such as the 0 emitted every second once the alarm time
     * has passed.
     */
    fun observeRemainingTime(): Observable<Long> {
        return preferences.nextTimerMillis.observe()
                .switchMap(TimerCountdownFunction)
                .distinctUntilChanged()
    }
}
