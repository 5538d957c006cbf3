// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.UiUtils (not served by any registry):
// inflating layouts.
package ru.touchin.roboswag.components.utils

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object UiUtils {

    /** Inflates the layout with the parent's layout params, not attached (a row of a list). */
    fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    /** Inflates the layout into the parent (the children of a <merge> layout join it); returns the parent. */
    fun inflateInto(@LayoutRes layoutId: Int, parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, true)

}
