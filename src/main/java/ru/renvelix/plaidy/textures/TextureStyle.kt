/*
 * Bundles a texture bitmap, three colors taken from StyleResourceColors and a scale into one
 * style, where the secondary constructor derives all of them from the track id's string form.
 */
package ru.renvelix.plaidy.textures

import android.content.Context
import android.graphics.Bitmap
import ru.renvelix.plaidy.utils.GlobalPalette
import ru.renvelix.plaidy.utils.StyleResourceColors
import ru.renvelix.plaidy.utils.texturesStore
import kotlin.math.abs

class TextureStyle(textureBitmap: Bitmap, styleResourceColors: StyleResourceColors, val scale: Float) {

    // The texture and colors are derived deterministically from the track id
    constructor(context: Context, seedTrackId: Long) : this(
            context.texturesStore.bitmaps[abs(seedTrackId.toString().hashCode()).rem(TextureResources.getResourceIds().size)],
            GlobalPalette.colorFor(seedTrackId.toString()),
            GlobalPalette.offsetFor(seedTrackId.toString())
    )

    val texture = textureBitmap
    val primaryColor = styleResourceColors.startColorResId
    val secondaryColor = styleResourceColors.endColorResId
    val tertiaryColor = styleResourceColors.shadowColorResId

}
