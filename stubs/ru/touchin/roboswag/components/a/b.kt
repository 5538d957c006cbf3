// Stand-in for RoboSwag's ru.touchin.roboswag.components.a.b, also spelled components.a.b_2 (not
// served by any registry): a list row's view holder whose subscriptions live as long as the list's
// owner (the view controller that shows the list).
package ru.touchin.roboswag.components.a

import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import ru.touchin.roboswag.components.utils.LifecycleBindable

open class b(lifecycleBindable: LifecycleBindable, itemView: View)
    : RecyclerView.ViewHolder(itemView), LifecycleBindable by lifecycleBindable {

    /** The row's view with the id. */
    fun <T : View> d(@IdRes id: Int): T = itemView.findViewById(id)

    fun getString(@StringRes resId: Int): String = itemView.context.getString(resId)

}

typealias b_2 = b
