/*
 * Maps a stored alarm time to a countdown of remaining seconds.
 */
package ru.renvelix.plaidy.logic

import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.touchin.roboswag.core.utils.Optional

internal object TimerCountdownFunction : Function<Optional<Long>, Observable<Long>> {

    override fun apply(alarmTimeOptional: Optional<Long>): Observable<Long> {
        // With a time set, it emits every second, first after one second, the seconds left,
        // floored at zero, e.g. 2,500 ms left gives 2; with no time set it emits 0 once.
        return alarmTimeOptional.value?.let { alarmTime ->
            Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation())
                    .map { TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, alarmTime - SystemClock.elapsedRealtime())) }
        } ?: Observable.just(0L)
    }
}
