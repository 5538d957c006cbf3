/*
 * Picks a colour set and an offset for a string id by hashing the id, so equal ids always get the
 * same entry. Neither lookup keeps state.
 */
package ru.renvelix.plaidy.utils

import ru.renvelix.plaidy.R

object GlobalPalette {

    private val PALETTES = arrayOf(
            StyleResourceColors(R.color.global_palette_start_color_1, R.color.global_palette_end_color_1, R.color.global_palette_shadow_color_1),
            StyleResourceColors(R.color.global_palette_start_color_2, R.color.global_palette_end_color_2, R.color.global_palette_shadow_color_2),
            StyleResourceColors(R.color.global_palette_start_color_3, R.color.global_palette_end_color_3, R.color.global_palette_shadow_color_3),
            StyleResourceColors(R.color.global_palette_start_color_4, R.color.global_palette_end_color_4, R.color.global_palette_shadow_color_4),
            StyleResourceColors(R.color.global_palette_start_color_5, R.color.global_palette_end_color_5, R.color.global_palette_shadow_color_5)
    )

    private val OFFSETS = arrayOf(30f)

    /**
     * Example: "a" has hash code 97, (97 + 7) * 13 = 1352, and 1352 % 5 = 2, so it gets the third
     * palette.
     */
    fun colorFor(id: String): StyleResourceColors = PALETTES[Math.abs((id.hashCode() + 7) * 13) % PALETTES.size]

    /**
     * OFFSETS has a single entry, so every id yields 30f whatever its hash.
     */
    fun offsetFor(id: String): Float = OFFSETS[Math.abs((id.hashCode() + 13) * 11) % OFFSETS.size]

}
