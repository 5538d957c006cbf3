/*
 * A singleton factory that wraps each given SimpleExoPlayer in a new PlayerController.
 */
package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.SimpleExoPlayer

internal object PlayerControllerFactory : (SimpleExoPlayer) -> PlayerController {

    override fun invoke(player: SimpleExoPlayer) = PlayerController(player)

}
