// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.DimensionUtils, also spelled
// components.utils.e (not served by any registry): the display metrics, and dp to pixels.
package ru.touchin.roboswag.components.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

object DimensionUtils {

    fun a(context: Context): DisplayMetrics = context.resources.displayMetrics

    fun a(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, a(context))

    fun dpToPixels(context: Context, dp: Int): Float = a(context, dp.toFloat())

}

typealias e = DimensionUtils
