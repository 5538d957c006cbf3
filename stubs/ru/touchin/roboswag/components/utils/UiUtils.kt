// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.UiUtils, also spelled
// components.utils.d (not served by any registry): inflating layouts, and click actions.
package ru.touchin.roboswag.components.utils

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.functions.Action

object UiUtils {

    /** Inflates the layout with the parent's layout params, not attached (a row of a list). */
    fun inflate(@LayoutRes layoutId: Int, parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    fun b(@LayoutRes layoutId: Int, parent: ViewGroup): View = inflate(layoutId, parent)

    /** Inflates the layout into the parent (the children of a <merge> layout join it); returns the parent. */
    fun a(@LayoutRes layoutId: Int, parent: ViewGroup): View = LayoutInflater.from(parent.context).inflate(layoutId, parent, true)

    /** A click on the view runs the action; a null view is left alone. */
    fun a(view: View?, action: Action) = a(view, action, 0L)

    /** A click on the view runs the action after the delay, in milliseconds. */
    fun a(view: View?, action: Action, delay: Long) {
        view?.setOnClickListener { if (delay > 0) it.postDelayed({ action.run() }, delay) else action.run() }
    }

}

typealias d = UiUtils
