/*
 * Seeks the shared controller's player to a fixed position. The incoming PlayerState is ignored.
 * If playback had ended, the controller is first reset, so the state stream goes from COMPLETED
 * back to LOADING until ExoPlayer reports READY again.
 */
package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.Player.STATE_ENDED
import io.reactivex.Completable
import io.reactivex.functions.Function

class PositionSeeker(private val player: BasePlayer<*, *>, private val position: Long): Function<PlayerState, Completable> {

    override fun apply(state: PlayerState): Completable {
        return player.playerControllerObservable.firstOrError().flatMapCompletable { playerController ->
            val stateSubjectValue = playerController.exoPlayerState.value
            // ended
            if (stateSubjectValue != null && stateSubjectValue == STATE_ENDED) {
                playerController.resetPlayer(false)
            }
            playerController.exoPlayer.seekTo(position)
            // Published straight away so currentPosition shows the target before the next
            // sample.
            playerController.seekSubject.onNext(position)
            return@flatMapCompletable Completable.complete()
        }
    }

}
