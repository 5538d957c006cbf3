/*
 * Emits the speed from a playback-params value as a one-item Observable for use in flatMap chains;
 * a non-params input throws ClassCastException.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Observable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPlaybackParams

/**
 * Function mapping [AudiobookPlaybackParams] to player speed.
 */
internal object PlaybackSpeedMapper : Function<Any, Observable<Float>> {

    override fun apply(playbackProperties: Any): Observable<Float> =
            Observable.just((playbackProperties as AudiobookPlaybackParams).speed)
}
