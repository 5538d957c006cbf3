/*
 * Decodes every listed texture drawable into a bitmap once, at construction, in list order.
 */
package ru.renvelix.plaidy.textures

import android.content.Context
import android.graphics.BitmapFactory

class TextureStore(context: Context) {
    val bitmaps = TextureResources.getResourceIds().map { BitmapFactory.decodeResource(context.resources, it) }
}
