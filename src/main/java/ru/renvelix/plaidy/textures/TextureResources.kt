/*
 * Holds the fixed list of texture drawable ids that TextureStore decodes.
 */
package ru.renvelix.plaidy.textures

import ru.renvelix.plaidy.R

object TextureResources {

    private val resourceIds = arrayOf(
        R.drawable.global_textures_1
    )

    fun getResourceIds(): Array<Int> = resourceIds

}
