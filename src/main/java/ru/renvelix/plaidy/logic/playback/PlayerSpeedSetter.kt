package ru.renvelix.plaidy.logic.playback

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPlaybackParams

/**
 * Function that applies the speed of [AudiobookPlaybackParams] to the player.
 * @see [AudiobookSelector]
 */
class PlayerSpeedSetter(
  private val selector: AudiobookSelector
) : Function<AudiobookPlaybackParams, Completable> {

  /**
   * The speed is set when the returned Completable is subscribed.
   */
  override fun apply(audiobookPlaybackParams: AudiobookPlaybackParams): Completable =
    selector.player.setSpeed(audiobookPlaybackParams.speed)
}
