/*
 * Holds the start, end and shadow colour resource ids of one palette entry, compared by value.
 */
package ru.renvelix.plaidy.utils

import android.support.annotation.ColorRes

data class StyleResourceColors(@ColorRes val startColorResId: Int, @ColorRes val endColorResId: Int, @ColorRes val shadowColorResId: Int)
