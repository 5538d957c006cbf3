// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.DimensionUtils (not served by any
// registry): the display metrics, and dp to pixels.
package ru.touchin.roboswag.components.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue

object DimensionUtils {

    fun getDisplayMetrics(context: Context): DisplayMetrics = context.resources.displayMetrics

    fun dpToPixels(context: Context, dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context))

    fun dpToPixels(context: Context, dp: Int): Float = dpToPixels(context, dp.toFloat())

}
