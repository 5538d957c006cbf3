// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.ClickUtils (not served by any
// registry): sets a click action on a view.
package ru.touchin.roboswag.components.utils

import android.view.View
import io.reactivex.functions.Action

object ClickUtils {

    fun setOnClickAction(view: View?, action: Action) = UiUtils.a(view, action)

}
