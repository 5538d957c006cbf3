/*
 * Maps a controller to its stream of playback errors, with each error delivered 500 ms later.
 * playerFails switches to this stream for each new controller.
 */
package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.ExoPlaybackException
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object DelayAfterController : Function<PlayerController, Observable<ExoPlaybackException>> {

    override fun apply(playerController: PlayerController): Observable<ExoPlaybackException> {
        return playerController.errorSubject.delay(500, TimeUnit.MILLISECONDS)
    }

}
