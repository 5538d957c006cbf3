package ru.renvelix.plaidy.logic.playback

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookPlaybackParams

/**
 * Function that applies the speed of [AudiobookPlaybackParams] to the player.
 * @see [AudiobookSelector]
 */
class PlayerStateLoader(
  private val selector: AudiobookSelector
) : Function<AudiobookPlaybackParams, Any> {

  /**
   * Returns whatever setSpeed returns so the function fits the Function<_, Any> shape.
   */
  override fun apply(audiobookPlaybackParams: AudiobookPlaybackParams): Any =
    selector.player.setSpeed(audiobookPlaybackParams.speed)
}
