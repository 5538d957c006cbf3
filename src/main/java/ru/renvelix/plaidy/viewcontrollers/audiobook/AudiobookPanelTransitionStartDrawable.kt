/*
 * Builds a new texture drawable of the SMALL_AUDIOBOOK_SQUARE type on each invoke, styled by the
 * audiobook id in the controller's fragment state and using the controller's activity as context.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.views.AudiobookTextureDrawable

internal class AudiobookPanelTransitionStartDrawable(private val controller: AudiobookDetailsViewController) :
        Function0<AudiobookTextureDrawable>{

    override fun invoke(): AudiobookTextureDrawable {
        return AudiobookTextureDrawable(
                controller.activity,
                TextureStyle(controller.activity, controller.fragment.state.audiobookId),
                AudiobookTextureDrawable.Type.SMALL_AUDIOBOOK_SQUARE
        )
    }
}
