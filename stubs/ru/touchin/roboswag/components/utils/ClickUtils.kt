// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.ClickUtils (not served by any
// registry): sets a click action on a view.
package ru.touchin.roboswag.components.utils

import android.view.View
import io.reactivex.functions.Action

object ClickUtils {

    /** A click on the view runs the action; a null view is left alone. */
    fun setOnClickAction(view: View?, action: Action) = setOnClickAction(view, action, 0L)

    /** A click on the view runs the action after the delay, in milliseconds. */
    fun setOnClickAction(view: View?, action: Action, delay: Long) {
        view?.setOnClickListener { if (delay > 0) it.postDelayed({ action.run() }, delay) else action.run() }
    }

}
